package com.caldavio.widgets.settings;

import android.view.View;

final class WidgetSettingsPrivacyToggleClickListener implements View.OnClickListener {

    private final WidgetSettingsPrivacy widgetSettingsPrivacy;
    private final boolean              checked;

    /**
     * The checked value is fixed when the listener is created, not read from the view at click
     * time.
     */
    private WidgetSettingsPrivacyToggleClickListener(WidgetSettingsPrivacy widgetSettingsPrivacy, boolean checked) {
    this.widgetSettingsPrivacy = widgetSettingsPrivacy;
    this.checked = checked;
  }

  public static View.OnClickListener create(WidgetSettingsPrivacy widgetSettingsPrivacy, boolean checked) {
    return new WidgetSettingsPrivacyToggleClickListener(widgetSettingsPrivacy, checked);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsPrivacy.updateRestrictedGuildsForNewGuilds(this.widgetSettingsPrivacy, this.checked);
  }
}
