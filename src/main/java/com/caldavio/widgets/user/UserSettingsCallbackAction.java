/*
 * Rx action that ignores the emitted value and forwards the settings widget and the state captured
 * at creation to the static access$2100 helper.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class UserSettingsCallbackAction implements Action1 {
  private final WidgetUserSettings settings;
  private final WidgetUserSettings.UserSettingsState state;

  UserSettingsCallbackAction(WidgetUserSettings settings,
      WidgetUserSettings.UserSettingsState state) {
    this.settings = settings;
    this.state = state;
  }

  @Override
  public final void call(Object o) {
    WidgetUserSettings.access$2100(settings, state);
  }
}
