package com.caldavio.widgets.guilds.invite;

import rx.functions.Action1;

/**
 * Ignores its argument and shows the expired state when accepting the invite fails.
 */
final class InviteExpiredFailureCallback implements Action1 {
  
  private final WidgetGuildInvite widget;
  
  InviteExpiredFailureCallback(WidgetGuildInvite widget) {
    this.widget = widget;
  }
  
  @Override
  public final void call(Object o) {
    widget.showExpired();
  }
}
