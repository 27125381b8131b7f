/*
 * Click listener that marks one message unread: it holds the actions widget and action item given
 * to create, and each click passes them to WidgetChatListActions.markUnread.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

final class ActionsMarkUnreadClickListener implements View.OnClickListener {
  private final WidgetChatListActions actions;
  private final WidgetChatListActions.MessageActionItem item;

  private ActionsMarkUnreadClickListener(
      WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    this.actions = actions;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    return new ActionsMarkUnreadClickListener(actions, item);
  }

  @Override
  public final void onClick(View view) {
    
    // The view argument is not read.
    WidgetChatListActions.markUnread(actions, item);
  }
}
