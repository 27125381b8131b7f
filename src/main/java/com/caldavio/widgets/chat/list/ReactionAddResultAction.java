/*
 * A shared, stateless callback that tells WidgetChatList.ReactionHandler an add-reaction result
 * arrived; one instance is reused through getInstance.
 */
package com.caldavio.widgets.chat.list;

import rx.functions.Action1;

final class ReactionAddResultAction implements Action1 {
  
  private static final ReactionAddResultAction INSTANCE = new ReactionAddResultAction();

  
  private ReactionAddResultAction() {
  }

  
  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * The emitted value is ignored; every emission triggers the same static call.
   */
  @Override
  public final void call(Object object) {
    
    WidgetChatList.ReactionHandler.onAddReactionResult();
  }
}
