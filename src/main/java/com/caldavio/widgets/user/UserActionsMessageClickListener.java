/*
 * Click listener for the message row, made anew on each configureUI pass with the state of that
 * pass.
 */
package com.caldavio.widgets.user;

import android.view.View;

/**
 * Forwards the captured state and clicked view to openDirectMessage; the sheet stays open.
 */
final class UserActionsMessageClickListener implements View.OnClickListener {
  private final WidgetUserActions.UserActionsState state;

  private UserActionsMessageClickListener(WidgetUserActions.UserActionsState state) {
    this.state = state;
  }

  public static View.OnClickListener create(WidgetUserActions.UserActionsState state) {
    return new UserActionsMessageClickListener(state);
  }

  @Override
  public final void onClick(View view) {
    // The view is needed because openDirectMessage uses its context both for the request and for
    // opening the channel.
    WidgetUserActions.openDirectMessage(this.state, view);
  }
}
