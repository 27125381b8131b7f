/*
 * Click listener bound to one explicit content filter level; a click passes that level to the
 * static updateExplicitContentFilter, so each selectable level needs its own listener.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class WidgetSettingsPrivacyLevelClickListener implements View.OnClickListener {

    private final WidgetSettingsPrivacy widgetSettingsPrivacy;
    /**
     * Captured at creation and never read from the clicked view.
     */
    private final int                 level;

    private WidgetSettingsPrivacyLevelClickListener(WidgetSettingsPrivacy widgetSettingsPrivacy, int level) {
    this.widgetSettingsPrivacy = widgetSettingsPrivacy;
    this.level = level;
  }

  public static View.OnClickListener create(WidgetSettingsPrivacy widgetSettingsPrivacy, int level) {
    return new WidgetSettingsPrivacyLevelClickListener(widgetSettingsPrivacy, level);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsPrivacy.updateExplicitContentFilter(this.widgetSettingsPrivacy, this.level);
  }
}
