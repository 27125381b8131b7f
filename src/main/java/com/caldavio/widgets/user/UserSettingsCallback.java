/*
 * Two-argument Rx action that casts its first value to Long and passes it to
 * WidgetUserSettings.access$2500. It also passes the settings dialog and the UserSettingsState
 * captured at creation.
 */
package com.caldavio.widgets.user;

import rx.functions.Action2;

final class UserSettingsCallback implements Action2 {


  private final WidgetUserSettings dialog;

  private final WidgetUserSettings.UserSettingsState state;

  UserSettingsCallback(final WidgetUserSettings dialog, final WidgetUserSettings.UserSettingsState state) {

    this.dialog = dialog;
    this.state = state;
  }

  @Override
  public void call(final Object value, final Object ignored) {

    // The second argument is discarded.
    WidgetUserSettings.access$2500(this.dialog, this.state, (Long) value);
  }
}
