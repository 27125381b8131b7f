/*
 * Click listener that holds only the actions widget, with no message item, and on each click calls
 * WidgetChatListActions.access$1700 with it.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

final class ActionsSimpleClickListener implements View.OnClickListener {
  private final WidgetChatListActions actions;

  private ActionsSimpleClickListener(WidgetChatListActions actions) {
    this.actions = actions;
  }

  public static View.OnClickListener create(WidgetChatListActions actions) {
    return new ActionsSimpleClickListener(actions);
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is ignored.
    WidgetChatListActions.access$1700(actions);
  }
}
