package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelMessageReaction;

import rx.functions.Action1;

final class ReactionClearAction implements Action1 {
  
  private static final ReactionClearAction INSTANCE = new ReactionClearAction();

  
  private ReactionClearAction() {
  }

  
  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * Same cast rule as ReactionUpdateConsumer, but forwards to removeReactionUpdate instead.
   */
  @Override
  public final void call(Object update) {
    
    WidgetChatList.ReactionHandler.removeReactionUpdate((ModelMessageReaction.Update) update);
  }
}
