package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.StoreUserSettings;

final class LanguageOptionClickListener implements View.OnClickListener {

    private final WidgetSettingsLanguage widgetSettingsLanguage;
    private final StoreUserSettings       settingsOption;

    /**
     * The option is fixed at creation; each language row needs its own listener.
     */
    private LanguageOptionClickListener(WidgetSettingsLanguage widgetSettingsLanguage, StoreUserSettings settingsOption) {
    this.widgetSettingsLanguage = widgetSettingsLanguage;
    this.settingsOption = settingsOption;
  }

  public static View.OnClickListener create(WidgetSettingsLanguage widgetSettingsLanguage, StoreUserSettings settingsOption) {
    return new LanguageOptionClickListener(widgetSettingsLanguage, settingsOption);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsLanguage.toggleSync(this.settingsOption);
  }
}
