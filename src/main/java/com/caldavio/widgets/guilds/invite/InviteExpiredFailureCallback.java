/*
 * Error callback for accepting an invite: it ignores the ModelError and shows the widget's expired
 * state.
 */
package com.caldavio.widgets.guilds.invite;

import com.caldavio.models.domain.ModelError;

import rx.functions.Action1;

final class InviteExpiredFailureCallback implements Action1<ModelError> {
  
  private final WidgetGuildInvite widget;
  
  InviteExpiredFailureCallback(WidgetGuildInvite widget) {
    this.widget = widget;
  }
  
  @Override
  public final void call(ModelError o) {
    widget.showExpired();
  }
}
