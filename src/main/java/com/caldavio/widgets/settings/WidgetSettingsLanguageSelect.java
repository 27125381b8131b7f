/*
 * Shows an action sheet that lists a fixed set of locale codes; picking a row dismisses the sheet
 * and passes that code to the user settings store. onCreateView builds the adapter around the
 * bound list, wraps each code in a Model.Item and hands the list to the adapter. The adapter
 * creates one holder type for every row. Each holder turns its item's code into a display name, a
 * native name and a flag through WidgetSettingsLanguage, and carries the click that makes the
 * selection.
 */
package com.caldavio.widgets.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WidgetSettingsLanguageSelect extends AppDialog.ActionSheet {
    private Adapter adapter;
    @BindView(R.id.settings_language_select_list)
    RecyclerView list;

    public static void show(FragmentManager fragmentManager) {
        AppDialog appDialog = new WidgetSettingsLanguageSelect();
        // The dialog's class name is used as the fragment tag.
        appDialog.show(fragmentManager, appDialog.getClass().getName());
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_settings_language_select;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState, View view) {
        super.onCreateView(savedInstanceState, view);
        // The adapter keeps this dialog so that a row click can dismiss it and reach its activity.
        this.adapter = MGRecyclerAdapter.configure(new Adapter(this.list, this));
        List<Model.Item> items = new ArrayList<>();
        String[] locales = new String[]{"da", "de", "en-US", "es-ES", "fr", "it", "nl", "pl", "pt-BR", "sv-SE", "tr", "cs", "bg", "ru", "uk", "ja", "zh-TW", "ko"};
        int length = locales.length;
        int i = 0;
        // One item is added per code, in array order.
        while (i < length) {
            items.add(new Model.Item(locales[i]));
            i++;
        }
        adapter.setData(items);
    }

    protected static final class Model {
        protected static final class Item implements MGRecyclerDataPayload {
            private final String locale;

            public Item(String locale) {
                this.locale = locale;
            }

            /**
             * Two items are equal exactly when their locale codes are equal, with two null codes
             * counting as equal.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof Item)) {
                    return false;
                }
                Item item = (Item) obj;
                if (!(this instanceof Item)) {
                    return false;
                }
                String locale = this.locale;
                String otherLocale = item.locale;
                return locale == null ? otherLocale == null : locale.equals(otherLocale);
            }

            @Override
            public final int hashCode() {
                String locale = this.locale;
                // Only the locale feeds the hash, matching equals; a null locale gives 43 + 59 =
                // 102.
                return (locale == null ? 43 : locale.hashCode()) + 59;
            }

            @Override
            public final String toString() {
                return "WidgetSettingsLanguageSelect.Model.Item(locale=" + this.locale + ")";
            }

            @Override
            public final int getType() {
                // Every item reports type 0, so the list has a single row type.
                return 0;
            }

            @Override
            public final String getKey() {
                // The locale code doubles as the row key; the codes in the array are all distinct.
                return this.locale;
            }
        }
    }

    protected static final class Adapter extends MGRecyclerAdapterSimple {
        protected final AppDialog dialog;

        protected static class AdapterItemLocale extends MGRecyclerViewHolder {
            @BindView(R.id.settings_language_select_item_name)
            TextView name;
            @BindView(R.id.settings_language_select_item_name_localized)
            TextView nameLocalized;

            @Override
            protected void onConfigure(int position, Object data) {
                // The payload is cast straight to Model.Item, which holds because this adapter is
                // only given Model.Item data.
                Model.Item item = (Model.Item) data;
                super.onConfigure(position, item);
                // Each view is null-checked before use, so a row layout without one of the two
                // views is skipped instead of failing.
                if (this.name != null) {
                    this.name.setText(this.name.getContext().getString(WidgetSettingsLanguage.getLanguageNameResId(item.locale)));
                }
                if (this.nameLocalized != null) {
                    this.nameLocalized.setText(WidgetSettingsLanguage.getLanguageNameLocalized(item.locale));
                    // The flag drawable goes in the start (left) slot; 0 for the other three sides
                    // means no drawable there.
                    this.nameLocalized.setCompoundDrawablesWithIntrinsicBounds(WidgetSettingsLanguage.getFlagDrawableResId(item.locale), 0, 0, 0);
                }
            }

            public AdapterItemLocale(Adapter adapter) {
                super(R.layout.widget_settings_language_select_item, adapter);
                // The click action is set once here, so each holder carries the same adapter, and
                // therefore the same dialog, for its whole life.
                setOnClickListener(new LanguageSelectAction(adapter));
            }

            // Closes the sheet and applies the chosen locale.
            static void selectLocale(Adapter adapter, Model.Item item) {
                adapter.dialog.dismiss();
                StoreStream.getUserSettings().setLocale(adapter.dialog.getAppActivity(), item.locale);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType is ignored because every item reports type 0.
            return new AdapterItemLocale(this);
        }

        public Adapter(RecyclerView recyclerView, AppDialog appDialog) {
            super(recyclerView);
            // Stored so that selectLocale can dismiss the sheet and pass its activity to the
            // settings store.
            this.dialog = appDialog;
        }
    }

}
