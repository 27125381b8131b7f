package com.caldavio.widgets.user;

import rx.b.c_2;

final class UserSettingsCallback implements c_2 {


  private final WidgetUserSettings arg$1;

  private final WidgetUserSettings.UserSettingsState arg$2;

  UserSettingsCallback(final WidgetUserSettings arg$1, final WidgetUserSettings.UserSettingsState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  /**
   * Only the first argument is used, and it must be a Long; the second is ignored.
   */
  @Override
  public void a(final Object imageIcon, final Object ions) {

    WidgetUserSettings.access$2500(this.arg$1, this.arg$2, (Long) imageIcon);
  }
}
