package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelMessageReaction;

import rx.functions.Action1;

final class ReactionUpdateConsumer implements Action1 {
  
  private static final ReactionUpdateConsumer INSTANCE = new ReactionUpdateConsumer();

  
  private ReactionUpdateConsumer() {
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
