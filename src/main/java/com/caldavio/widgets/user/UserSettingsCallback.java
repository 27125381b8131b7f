package com.caldavio.widgets.user;

import rx.b.c_2;

final class UserSettingsCallback implements c_2 {


  private final WidgetUserSettings dialog;

  private final WidgetUserSettings.UserSettingsState state;

  UserSettingsCallback(final WidgetUserSettings dialog, final WidgetUserSettings.UserSettingsState state) {

    this.dialog = dialog;
    this.state = state;
  }

  /**
   * Only the first argument is used, and it must be a Long; the second is ignored.
   */
  @Override
  public void a(final Object value, final Object ignored) {

    WidgetUserSettings.access$2500(this.dialog, this.state, (Long) value);
  }
}
