/*
 * Stateless Rx action that ignores the emitted value and calls the static
 * WidgetUserSettings.access$2000 each time it fires.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class UserSettingsUpdatedAction implements Action1 {


  private final static UserSettingsUpdatedAction instance = new UserSettingsUpdatedAction();

  private UserSettingsUpdatedAction() {

  }

  public static Action1 getInstance() {

    return instance;
  }

  @Override
  public void call(final Object ignored) {

    WidgetUserSettings.access$2000();
  }
}
