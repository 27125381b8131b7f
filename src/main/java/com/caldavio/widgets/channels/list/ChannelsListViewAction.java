/*
 * Rx callback that discards each emitted value and passes the captured view to the captured
 * actions object's onViewAction.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

final class ChannelsListViewAction implements rx.functions.Action1 {
  private final WidgetChannelsListActions actions;
  private final View view;

  ChannelsListViewAction(WidgetChannelsListActions actions, View view) {
    this.actions = actions;
    this.view = view;
  }

  @Override
  public final void call(Object o) {
    this.actions.onViewAction(view);
  }
}
