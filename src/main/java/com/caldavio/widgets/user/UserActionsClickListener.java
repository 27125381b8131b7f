/*
 * Click listener that opens a profile from the state captured at creation and passes the clicked
 * view on to WidgetUserActions.openProfile; instances come only from create.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class UserActionsClickListener implements View.OnClickListener {
  private final WidgetUserActions.UserActionsState state;

  private UserActionsClickListener(WidgetUserActions.UserActionsState state) {
    this.state = state;
  }

  public static View.OnClickListener create(WidgetUserActions.UserActionsState state) {
    return new UserActionsClickListener(state);
  }

  @Override
  public final void onClick(View view) {
    WidgetUserActions.openProfile(this.state, view);
  }
}
