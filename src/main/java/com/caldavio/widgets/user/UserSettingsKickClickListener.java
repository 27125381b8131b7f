/*
 * Click listener that opens the kick dialog of WidgetUserSettings, using the settings screen and
 * the state captured when it was created.
 */
package com.caldavio.widgets.user;

import android.view.View;

/**
 * Like UserSettingsClickAction but forwards to showKickDialog; the clicked view is ignored and only
 * the creation-time state is used.
 */
final class UserSettingsKickClickListener implements View.OnClickListener {
  private final WidgetUserSettings settings;
  /**
   * An old state stays in use until a new listener replaces this one.
   */
  private final WidgetUserSettings.UserSettingsState state;

  private UserSettingsKickClickListener(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    this.settings = settings;
    this.state = state;
  }

  public static View.OnClickListener create(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    return new UserSettingsKickClickListener(settings, state);
  }

  @Override
  public final void onClick(View view) {
    WidgetUserSettings.showKickDialog(settings, state);
  }
}
