/*
 * Click listener for the add-friend row of WidgetUserActions. configureUI makes a new one for each
 * state it receives.
 */
package com.caldavio.widgets.user;

import android.view.View;

/**
 * Unlike UserActionsClickListener, holds the widget and forwards it with the state; the clicked
 * view is not passed on.
 */
final class UserActionsAddFriendClickListener implements View.OnClickListener {
  private final WidgetUserActions dialog;
  /**
   * The state from the configureUI pass that made this listener; a newer state brings a new
   * listener.
   */
  private final WidgetUserActions.UserActionsState state;

  private UserActionsAddFriendClickListener(WidgetUserActions dialog,
      WidgetUserActions.UserActionsState state) {
    this.dialog = dialog;
    this.state = state;
  }

  public static View.OnClickListener create(WidgetUserActions dialog,
      WidgetUserActions.UserActionsState state) {
    return new UserActionsAddFriendClickListener(dialog, state);
  }

  @Override
  public final void onClick(View view) {
    // sendFriendRequest sends the request and then dismisses the dialog, which is why the dialog
    // is held here.
    WidgetUserActions.sendFriendRequest(this.dialog, this.state);
  }
}
