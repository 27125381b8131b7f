package com.caldavio.widgets.user;

import android.view.View;

/**
 * Forwards the captured state and clicked view to access$1700; nothing is dismissed here directly.
 */
final class UserActionsDismissListener implements View.OnClickListener {
  private final WidgetUserActions.UserActionsState state;

  private UserActionsDismissListener(WidgetUserActions.UserActionsState userActionsState) {
    this.state = userActionsState;
  }

  public static View.OnClickListener create(WidgetUserActions.UserActionsState userActionsState) {
    return new UserActionsDismissListener(userActionsState);
  }

  @Override
  public final void onClick(View view) {
    WidgetUserActions.access$1700(this.state, view);
  }
}
