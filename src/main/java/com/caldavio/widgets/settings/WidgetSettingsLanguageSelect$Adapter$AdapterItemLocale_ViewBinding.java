/*
 * Wires the two text views of a language row holder to its inflated row view, and clears them
 * again. The constructor looks up both views by id and fails if either is missing or is not a
 * TextView. unbind nulls the target and both fields.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSettingsLanguageSelect$Adapter$AdapterItemLocale_ViewBinding implements Unbinder {
    private WidgetSettingsLanguageSelect.Adapter.AdapterItemLocale target;

    public WidgetSettingsLanguageSelect$Adapter$AdapterItemLocale_ViewBinding(WidgetSettingsLanguageSelect.Adapter.AdapterItemLocale adapterItemLocale, View view) {
        this.target = adapterItemLocale;
        adapterItemLocale.name = Utils.findRequiredViewAsType(view, R.id.settings_language_select_item_name, "field 'name'", TextView.class);
        adapterItemLocale.nameLocalized = Utils.findRequiredViewAsType(view, R.id.settings_language_select_item_name_localized, "field 'nameLocalized'", TextView.class);
    }

    @Override
    public void unbind() {
        WidgetSettingsLanguageSelect.Adapter.AdapterItemLocale adapterItemLocale = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (adapterItemLocale == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        adapterItemLocale.name = null;
        adapterItemLocale.nameLocalized = null;
    }
}
