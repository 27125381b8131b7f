/*
 * Rx action that ignores each emitted value and calls WidgetUserSettings.access$2600 with the
 * captured settings dialog.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class UserSettingsResetAction implements Action1 {


  private final WidgetUserSettings dialog;

  UserSettingsResetAction(final WidgetUserSettings dialog) {

    this.dialog = dialog;
  }

  @Override
  public void call(final Object ignored) {

    WidgetUserSettings.access$2600(this.dialog);
  }
}
