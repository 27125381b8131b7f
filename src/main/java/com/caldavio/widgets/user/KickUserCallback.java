package com.caldavio.widgets.user;

import rx.functions.Action1;

/**
 * Ignores the emitted value; forwards only the user name captured at creation.
 */
final class KickUserCallback implements Action1 {
  private final WidgetKickUser dialog;
  private final String userName;

  KickUserCallback(WidgetKickUser dialog, String userName) {
    this.dialog = dialog;
    this.userName = userName;
  }

  @Override
  public final void call(Object o) {
    WidgetKickUser.onKicked(this.dialog, this.userName);
  }
}
