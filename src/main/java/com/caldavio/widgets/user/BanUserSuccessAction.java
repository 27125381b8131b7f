/*
 * Action for a stream of Void values: on each emission it calls onBanned with the dialog and the
 * name fixed at construction, so the name shown is the one captured when the action was made.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

/**
 * Ignores the emitted value; forwards the banned user's name to the confirmation.
 */
final class BanUserSuccessAction implements Action1<Void> {
  private final WidgetBanUser dialog;
  private final String userName;

  BanUserSuccessAction(WidgetBanUser dialog, String userName) {
    this.dialog = dialog;
    this.userName = userName;
  }

  @Override
  public void call(Void ignored) {
    WidgetBanUser.onBanned(dialog, userName);
  }
}
