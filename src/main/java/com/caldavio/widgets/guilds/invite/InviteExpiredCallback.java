/*
 * Error callback for loading an invite: for any ModelError it switches WidgetGuildInvite to its
 * expired state.
 */
package com.caldavio.widgets.guilds.invite;

import com.caldavio.models.domain.ModelError;

import rx.functions.Action1;

final class InviteExpiredCallback implements Action1<ModelError> {
  
  private final WidgetGuildInvite widget;
  
  InviteExpiredCallback(WidgetGuildInvite widget) {
    this.widget = widget;
  }
  
  @Override public final void call(ModelError o) {
    widget.showExpired();
  }
}
