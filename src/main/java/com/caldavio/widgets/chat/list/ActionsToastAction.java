/*
 * A subscriber action that, whatever value it receives, shows a fixed toast string through
 * WidgetChatListActions.showToastAndDismiss on the actions screen it was built with.
 */
package com.caldavio.widgets.chat.list;

import rx.functions.Action1;

final class ActionsToastAction implements Action1 {
  private final WidgetChatListActions actions;
  private final int toastResId;

  
  ActionsToastAction(WidgetChatListActions actions, int toastResId) {
    this.actions = actions;
    this.toastResId = toastResId;
  }

  /**
   * The emitted result is ignored; the string resource fixed at construction is forwarded.
   */
  @Override
  public final void call(Object result) {
    
    WidgetChatListActions.showToastAndDismiss(actions, toastResId);
  }
}
