/*
 * Click listener that toggles the pin state of one message by passing the captured actions widget
 * and action item to WidgetChatListActions.togglePin on each click.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

final class ActionsPinClickListener implements View.OnClickListener {
  private final WidgetChatListActions actions;
  private final WidgetChatListActions.MessageActionItem item;

  private ActionsPinClickListener(
      WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    this.actions = actions;
    this.item = item;
  }

  /**
   * The private constructor makes this the sole entry point.
   */
  public static View.OnClickListener create(WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    return new ActionsPinClickListener(actions, item);
  }

  @Override
  public final void onClick(View view) {
    
    WidgetChatListActions.togglePin(actions, item);
  }
}
