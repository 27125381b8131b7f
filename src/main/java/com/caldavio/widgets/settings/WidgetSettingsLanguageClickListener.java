/*
 * Click listener that opens the language picker by calling showLanguageSelect on the widget it was
 * created for; create is the only entry point because the constructor is private.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class WidgetSettingsLanguageClickListener implements View.OnClickListener {

    private final WidgetSettingsLanguage widgetSettingsLanguage;

    private WidgetSettingsLanguageClickListener(WidgetSettingsLanguage widgetSettingsLanguage) {
    this.widgetSettingsLanguage = widgetSettingsLanguage;
  }

  public static View.OnClickListener create(WidgetSettingsLanguage widgetSettingsLanguage) {
    return new WidgetSettingsLanguageClickListener(widgetSettingsLanguage);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsLanguage.showLanguageSelect();
  }
}
