/*
 * Click listener that opens the default-guilds dialog through the static showDefaultGuildsDialog,
 * passing the widget captured when create was called; with a private constructor, create is the
 * only factory.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class WidgetSettingsPrivacyClickListener implements View.OnClickListener {

    private final WidgetSettingsPrivacy widgetSettingsPrivacy;

    private WidgetSettingsPrivacyClickListener(WidgetSettingsPrivacy widgetSettingsPrivacy) {
    this.widgetSettingsPrivacy = widgetSettingsPrivacy;
  }

  public static View.OnClickListener create(WidgetSettingsPrivacy widgetSettingsPrivacy) {
    return new WidgetSettingsPrivacyClickListener(widgetSettingsPrivacy);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsPrivacy.showDefaultGuildsDialog(this.widgetSettingsPrivacy);
  }
}
