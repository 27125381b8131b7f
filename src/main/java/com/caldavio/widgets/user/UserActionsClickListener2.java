package com.caldavio.widgets.user;

import android.view.View;

/**
 * Unlike UserActionsClickListener, holds the widget and forwards it with the state; the clicked
 * view is not passed on.
 */
final class UserActionsClickListener2 implements View.OnClickListener {
  private final WidgetUserActions actions;
  private final WidgetUserActions.UserActionsState state;

  private UserActionsClickListener2(WidgetUserActions widgetUserActions,
      WidgetUserActions.UserActionsState state) {
    this.actions = widgetUserActions;
    this.state = state;
  }

  public static View.OnClickListener create(WidgetUserActions widgetUserActions,
      WidgetUserActions.UserActionsState state) {
    return new UserActionsClickListener2(widgetUserActions, state);
  }

  @Override
  public final void onClick(View view) {
    WidgetUserActions.access$1800(this.actions, this.state);
  }
}
