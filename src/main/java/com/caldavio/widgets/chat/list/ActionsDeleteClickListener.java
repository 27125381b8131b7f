/*
 * Click listener that deletes one message: it captures the actions widget and the chosen action
 * item when create builds it, and on click passes both to WidgetChatListActions.deleteMessage.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

final class ActionsDeleteClickListener implements View.OnClickListener {
  private final WidgetChatListActions actions;
  private final WidgetChatListActions.MessageActionItem item;

  private ActionsDeleteClickListener(
      WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    this.actions = actions;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    return new ActionsDeleteClickListener(actions, item);
  }

  @Override
  public final void onClick(View view) {
    
    // The clicked view is ignored; only the captured pair is used.
    WidgetChatListActions.deleteMessage(actions, item);
  }
}
