/*
 * Stateless Rx action that ignores the emitted value and calls the static
 * WidgetUserSettings.access$2200 each time it fires.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class UserSettingsSavedAction implements Action1 {


  private final static UserSettingsSavedAction instance = new UserSettingsSavedAction();

  private UserSettingsSavedAction() {

  }

  public static Action1 getInstance() {

    return instance;
  }

  @Override
  public void call(final Object ignored) {

    WidgetUserSettings.access$2200();
  }
}
