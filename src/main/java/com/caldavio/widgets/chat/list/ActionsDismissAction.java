/*
 * Rx callback that closes the actions widget each time it is called, ignoring the value it
 * receives.
 */
package com.caldavio.widgets.chat.list;

import rx.functions.Action1;

final class ActionsDismissAction implements Action1 {
  private final WidgetChatListActions actions;

  ActionsDismissAction(WidgetChatListActions actions) {
    this.actions = actions;
  }

  @Override
  public final void call(Object result) {
    
    actions.dismiss();
  }
}
