package com.caldavio.widgets.user;

import android.view.View;

/**
 * Like UserSettingsClickAction but forwards to access$2300; the clicked view is ignored and only
 * the creation-time state is used.
 */
final class UserSettingsClickAction2 implements View.OnClickListener {
  private final WidgetUserSettings settings;
  private final WidgetUserSettings.UserSettingsState state;

  private UserSettingsClickAction2(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    this.settings = settings;
    this.state = state;
  }

  public static View.OnClickListener create(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    return new UserSettingsClickAction2(settings, state);
  }

  @Override
  public final void onClick(View view) {
    WidgetUserSettings.access$2300(settings, state);
  }
}
