/*
 * Shows the user's current interface language three ways, by its name in the app's language, by
 * its own name and by a flag, together with a settings-sync switch, all read from
 * StoreUserSettings each time the view is created or resumed. Taps on the language row and the
 * sync row go to listeners built from this fragment, which call back into showLanguageSelect and
 * toggleSync. The three static lookups share one set of locale codes and can be called without an
 * instance.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.StoreUserSettings;
import com.caldavio.utilities.app.AppFragment;

/**
 * The language settings, opened from the settings hub: the current language, which opens the
 * language sheet, and whether the settings sync across clients.
 */
public class WidgetSettingsLanguage extends AppFragment {
    /**
     * Set by WidgetSettingsLanguage_ViewBinding; they are null before binding and after unbind, so
     * they may only be used while the view exists.
     */
    @BindView(R.id.settings_language_current)
    View current;
    @BindView(R.id.settings_language_current_name)
    TextView currentName;
    @BindView(R.id.settings_language_current_name_localized)
    TextView currentNameLocalized;
    @BindView(R.id.settings_language_sync)
    View sync;
    @BindView(R.id.settings_language_sync_toggle)
    View syncToggle;

    /**
     * Opens this screen through ScreenAux.start with the SETTINGS_LANGUAGE type rather than by
     * creating the fragment here.
     */
    public static void launch(Context ctx) {
        ScreenAux.start(ctx, ScreenAux.ScreenType.SETTINGS_LANGUAGE);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_settings_language;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Title, subtitle and the up arrow are set once per activity creation, not on every
        // resume.
        super.onActivityCreated(savedInstanceState);
        getAppActivity().setTitle(R.string.user_settings);
        getAppActivity().setSubtitle(R.string.language);
        getAppActivity().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateViewOrOnResume() {
        // Rebinds every view from the store on each create or resume, so values changed while the
        // screen was away show when it returns.
        super.onCreateViewOrOnResume();
        StoreUserSettings userSettings = StoreStream.getUserSettings();
        // With none chosen yet, English (US) is shown.
        String locale = userSettings.getLocale() != null ? userSettings.getLocale() : "en-US";
        // All three lookups take the same code: "pt-BR" gives language_pt_br, "Português do
        // Brasil" and flag_pt_br, while an unlisted code such as "fi" gives the en-US entries in
        // all three.
        currentName.setText(getLanguageNameResId(locale));
        currentNameLocalized.setText(getLanguageNameLocalized(locale));
        // The flag becomes the left compound drawable of the localized name; the three zeros leave
        // top, right and bottom empty.
        currentNameLocalized.setCompoundDrawablesWithIntrinsicBounds(getFlagDrawableResId(locale), 0, 0, 0);
        // setOnClickListener keeps one listener per view, so setting it again on every resume
        // replaces the old listener instead of stacking a second one.
        current.setOnClickListener(WidgetSettingsLanguageClickListener.create(this));
        // The toggle's enabled state, not a checked state, is what shows whether sync is on.
        syncToggle.setEnabled(userSettings.isSyncEnabled());
        // The listener captures this same store instance, and toggleSync receives it.
        sync.setOnClickListener(LanguageSyncClickListener.create(this, userSettings));
    }

    /**
     * Flips sync in the view and in the store. Both reads of isSyncEnabled happen before
     * setSyncEnabled, so both see the old value: with sync on, the toggle is disabled and the
     * store is set to false.
     */
    void toggleSync(StoreUserSettings userSettings) {
        syncToggle.setEnabled(!userSettings.isSyncEnabled());
        userSettings.setSyncEnabled(!userSettings.isSyncEnabled());
    }

    /**
     * Shows the WidgetSettingsLanguageSelect sheet through this fragment's FragmentManager.
     */
    void showLanguageSelect() {
        WidgetSettingsLanguageSelect.show(getFragmentManager());
    }

    /**
     * The language's name in the app's language. A code the sheet does not offer gets English.
     */
    public static int getLanguageNameResId(String locale) {
        // The switch matches exact strings, so "pt-br" or "pt_BR" fall through to the default. The
        // locale must not be null, since switching on a null String throws NullPointerException;
        // onCreateViewOrOnResume substitutes "en-US" for that reason.
        switch (locale) {
            case "da":
                return R.string.language_da;
            case "de":
                return R.string.language_de;
            case "en-US":
                return R.string.language_en_us;
            case "es-ES":
                return R.string.language_es_es;
            case "fr":
                return R.string.language_fr;
            case "it":
                return R.string.language_it;
            case "nl":
                return R.string.language_nl;
            case "pl":
                return R.string.language_pl;
            case "pt-BR":
                return R.string.language_pt_br;
            case "sv-SE":
                return R.string.language_sv_se;
            case "tr":
                return R.string.language_tr;
            case "cs":
                return R.string.language_cs;
            case "bg":
                return R.string.language_bg;
            case "ru":
                return R.string.language_ru;
            case "uk":
                return R.string.language_uk;
            case "ja":
                return R.string.language_ja;
            case "zh-TW":
                return R.string.language_zh_tw;
            case "ko":
                return R.string.language_ko;
            default:
                return R.string.language_en_us;
        }
    }

    /**
     * The language's name in that language.
     */
    public static String getLanguageNameLocalized(String locale) {
        // Uses the same codes as getLanguageNameResId but returns literal strings, so these names
        // do not change with the app's language; any other code gives "English, US", and null
        // throws.
        switch (locale) {
            case "da":
                return "Dansk";
            case "de":
                return "Deutsch";
            case "en-US":
                return "English, US";
            case "es-ES":
                return "Español";
            case "fr":
                return "Français";
            case "it":
                return "Italiano";
            case "nl":
                return "Nederlands";
            case "pl":
                return "Polski";
            case "pt-BR":
                return "Português do Brasil";
            case "sv-SE":
                return "Svenska";
            case "tr":
                return "Türkçe";
            case "cs":
                return "Čeština";
            case "bg":
                return "български";
            case "ru":
                return "Русский";
            case "uk":
                return "Українська";
            case "ja":
                return "日本語";
            case "zh-TW":
                return "繁體中文";
            case "ko":
                return "한국어";
            default:
                return "English, US";
        }
    }

    /**
     * Returns the flag drawable for a code. It is keyed by the same codes as the two name lookups,
     * so a row's name and flag agree, and any unlisted code gets flag_en_us. The code must not be
     * null.
     */
    public static int getFlagDrawableResId(String locale) {
        switch (locale) {
            case "da":
                return R.drawable.flag_da;
            case "de":
                return R.drawable.flag_de;
            case "en-US":
                return R.drawable.flag_en_us;
            case "es-ES":
                return R.drawable.flag_es_es;
            case "fr":
                return R.drawable.flag_fr;
            case "it":
                return R.drawable.flag_it;
            case "nl":
                return R.drawable.flag_nl;
            case "pl":
                return R.drawable.flag_pl;
            case "pt-BR":
                return R.drawable.flag_pt_br;
            case "sv-SE":
                return R.drawable.flag_sv_se;
            case "tr":
                return R.drawable.flag_tr;
            case "cs":
                return R.drawable.flag_cs;
            case "bg":
                return R.drawable.flag_bg;
            case "ru":
                return R.drawable.flag_ru;
            case "uk":
                return R.drawable.flag_uk;
            case "ja":
                return R.drawable.flag_ja;
            case "zh-TW":
                return R.drawable.flag_zh_tw;
            case "ko":
                return R.drawable.flag_ko;
            default:
                return R.drawable.flag_en_us;
        }
    }
}
