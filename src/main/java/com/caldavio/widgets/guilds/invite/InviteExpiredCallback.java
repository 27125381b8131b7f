package com.caldavio.widgets.guilds.invite;

import rx.functions.Action1;

/**
 * Ignores its argument and puts the invite screen into the expired state.
 */
final class InviteExpiredCallback implements Action1 {
  
  private final WidgetGuildInvite widget;
  
  InviteExpiredCallback(WidgetGuildInvite widget) {
    this.widget = widget;
  }
  
  @Override public final void call(Object o) {
    widget.showExpired();
  }
}
