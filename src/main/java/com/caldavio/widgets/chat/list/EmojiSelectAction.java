package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.emoji.Emoji;

import rx.functions.Action2;

final class EmojiSelectAction implements Action2 {
  private final WidgetChatListActions actions;

  EmojiSelectAction(WidgetChatListActions actions) {
    this.actions = actions;
  }

  /**
   * Only the emoji is forwarded; the second argument (the picker's payload) is never read.
   */
  @Override
  public final void call(Object reactionEmoji, Object payload) {
    
    WidgetChatListActions.addReaction(actions, (Emoji) reactionEmoji);
  }
}
