/*
 * Rx callback that ignores the value it receives and applies the captured update through
 * WidgetChatList.ReactionHandler.applyUpdate, passing the captured action with it.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelMessageReaction;

import rx.functions.Action1;

final class ReactionUpdateAction implements Action1 {
  private final Action1 action;
  private final ModelMessageReaction.Update update;

  ReactionUpdateAction(Action1 action, ModelMessageReaction.Update update) {
    this.action = action;
    this.update = update;
  }

  @Override
  public final void call(Object object) {
    
    WidgetChatList.ReactionHandler.applyUpdate(action, update);
  }
}
