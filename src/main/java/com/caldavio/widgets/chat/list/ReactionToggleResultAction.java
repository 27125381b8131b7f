/*
 * A shared, stateless callback that tells WidgetChatList.ReactionHandler a toggle-reaction result
 * arrived; the private constructor leaves getInstance as the only source.
 */
package com.caldavio.widgets.chat.list;

import rx.functions.Action1;

final class ReactionToggleResultAction implements Action1 {
  
  private static final ReactionToggleResultAction INSTANCE = new ReactionToggleResultAction();

  
  private ReactionToggleResultAction() {
  }

  
  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Ignores its argument; each emission runs the same static onToggleReactionResult call.
   */
  @Override
  public final void call(Object object) {
    
    WidgetChatList.ReactionHandler.onToggleReactionResult();
  }
}
