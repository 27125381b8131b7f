/*
 * Shared stateless three-argument callback that ignores all of its arguments and calls
 * WidgetChatListAdapterItemMessage.access$1700 with none.
 */
package com.caldavio.widgets.chat.list;

import rx.functions.Action3;

final class MessageItemCallAction implements Action3 {
  
  private static final MessageItemCallAction INSTANCE = new MessageItemCallAction();

  private MessageItemCallAction() {
  }

  
  public static Action3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object instance, Object chatItem, Object me) {
    
    WidgetChatListAdapterItemMessage.access$1700();
  }
}
