/*
 * Click listener that starts editing one message: the actions widget and action item are captured
 * when create builds it, and each click hands them to WidgetChatListActions.editMessage.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

final class ActionsEditClickListener implements View.OnClickListener {
  private final WidgetChatListActions actions;
  private final WidgetChatListActions.MessageActionItem item;

  private ActionsEditClickListener(
      WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    this.actions = actions;
    this.item = item;
  }

  
  /**
   * The only way to build one, since the constructor is private.
   */
  public static View.OnClickListener create(WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    return new ActionsEditClickListener(actions, item);
  }

  @Override
  public final void onClick(View view) {
    
    WidgetChatListActions.editMessage(actions, item);
  }
}
