/*
 * Click listener that opens a profile through WidgetUserSettings.openProfile, using the widget and
 * the settings state captured at creation. The clicked view is ignored, so every click forwards
 * the same pair, and instances come only from create.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class UserSettingsClickAction implements View.OnClickListener {
  private final WidgetUserSettings settings;
  private final WidgetUserSettings.UserSettingsState state;

  private UserSettingsClickAction(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    this.settings = settings;
    this.state = state;
  }

  public static View.OnClickListener create(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    return new UserSettingsClickAction(settings, state);
  }

  @Override
  public final void onClick(View view) {
    WidgetUserSettings.openProfile(settings, state);
  }
}
