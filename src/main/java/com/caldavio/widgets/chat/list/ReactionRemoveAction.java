/*
 * A shared, stateless callback that hands each emitted reaction update to
 * WidgetChatList.ReactionHandler.removeReactionUpdate; the only instance comes from getInstance.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelMessageReaction;

import rx.functions.Action1;

final class ReactionRemoveAction implements Action1 {
  
  private static final ReactionRemoveAction INSTANCE = new ReactionRemoveAction();

  
  private ReactionRemoveAction() {
  }

  
  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Same cast rule as ReactionAddAction, but forwards to removeReactionUpdate instead.
   */
  @Override
  public final void call(Object update) {
    
    WidgetChatList.ReactionHandler.removeReactionUpdate((ModelMessageReaction.Update) update);
  }
}
