package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.SettingsOption;

final class LanguageOptionClickListener implements View.OnClickListener {

    private final WidgetSettingsLanguage widgetSettingsLanguage;
    private final SettingsOption       settingsOption;

    /**
     * The option is fixed at creation; each language row needs its own listener.
     */
    private LanguageOptionClickListener(WidgetSettingsLanguage widgetSettingsLanguage, SettingsOption settingsOption) {
    this.widgetSettingsLanguage = widgetSettingsLanguage;
    this.settingsOption = settingsOption;
  }

  public static View.OnClickListener create(WidgetSettingsLanguage widgetSettingsLanguage, SettingsOption settingsOption) {
    return new LanguageOptionClickListener(widgetSettingsLanguage, settingsOption);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsLanguage.access$1500(this.widgetSettingsLanguage, this.settingsOption);
  }
}
