/*
 * A shared, stateless callback that hands each emitted reaction update to
 * WidgetChatList.ReactionHandler.addReactionUpdate; the private constructor leaves getInstance as
 * the only way to reach it.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelMessageReaction;

import rx.functions.Action1;

final class ReactionAddAction implements Action1 {
  
  private static final ReactionAddAction INSTANCE = new ReactionAddAction();

  
  private ReactionAddAction() {
  }

  
  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Expects a ModelMessageReaction.Update; any other emitted type throws ClassCastException before
   * anything is forwarded.
   */
  @Override
  public final void call(Object update) {
    
    WidgetChatList.ReactionHandler.addReactionUpdate((ModelMessageReaction.Update) update);
  }
}
