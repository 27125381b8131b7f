package com.caldavio.widgets.chat.list;

import rx.functions.Action1;

final class ActionsIntAction implements Action1 {
  private final WidgetChatListActions actions;
  private final int value;

  
  ActionsIntAction(WidgetChatListActions actions, int value) {
    this.actions = actions;
    this.value = value;
  }

  /**
   * The emitted message id is ignored; the int fixed at construction is forwarded.
   */
  @Override
  public final void call(Object messageId) {
    
    WidgetChatListActions.showToastAndDismiss(actions, value);
  }
}
