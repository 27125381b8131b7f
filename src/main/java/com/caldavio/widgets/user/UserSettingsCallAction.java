/*
 * Rx action that ignores the emitted value and calls the static access$1900 helper with the
 * settings widget and the state captured at creation.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class UserSettingsCallAction implements Action1 {
  private final WidgetUserSettings settings;
  private final WidgetUserSettings.UserSettingsState state;

  UserSettingsCallAction(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    this.settings = settings;
    this.state = state;
  }

  @Override
  public final void call(Object o) {
    WidgetUserSettings.access$1900(settings, state);
  }
}
