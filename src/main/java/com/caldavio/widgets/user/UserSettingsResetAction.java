package com.caldavio.widgets.user;

import rx.functions.Action1;

final class UserSettingsResetAction implements Action1 {


  private final WidgetUserSettings arg$1;

  UserSettingsResetAction(final WidgetUserSettings arg$1) {

    this.arg$1 = arg$1;
  }

  /**
   * The emitted value is ignored, because only the arrival of the event matters.
   */
  @Override
  public void call(final Object ions) {

    WidgetUserSettings.access$2600(this.arg$1);
  }
}
