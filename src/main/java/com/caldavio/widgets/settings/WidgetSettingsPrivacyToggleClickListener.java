package com.caldavio.widgets.settings;

import android.view.View;

final class WidgetSettingsPrivacyToggleClickListener implements View.OnClickListener {

    private final WidgetSettingsPrivacy widgetSettingsPrivacy;
    private final boolean              restrict;

    /**
     * The restrict value is fixed when the listener is created, not read from the view at click
     * time.
     */
    private WidgetSettingsPrivacyToggleClickListener(WidgetSettingsPrivacy widgetSettingsPrivacy, boolean restrict) {
    this.widgetSettingsPrivacy = widgetSettingsPrivacy;
    this.restrict = restrict;
  }

  public static View.OnClickListener create(WidgetSettingsPrivacy widgetSettingsPrivacy, boolean restrict) {
    return new WidgetSettingsPrivacyToggleClickListener(widgetSettingsPrivacy, restrict);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsPrivacy.updateRestrictedGuildsForNewGuilds(this.widgetSettingsPrivacy, this.restrict);
  }
}
