/*
 * Click listener for one reaction on a message: it stores the reactions view, the message id and
 * the reaction, and each click passes all three to
 * WidgetChatListAdapterItemReactions.onReactionClicked.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

import com.caldavio.models.domain.ModelMessageReaction;

/**
 * The message id and reaction are fixed at creation, so each reaction needs its own listener.
 */
final class ReactionClickListener implements View.OnClickListener {
  private final WidgetChatListAdapterItemReactions reactionsView;
  private final long messageId;
  private final ModelMessageReaction reaction;

  
  private ReactionClickListener(WidgetChatListAdapterItemReactions reactionsView,
      long messageId,
      ModelMessageReaction reaction) {
    this.reactionsView = reactionsView;
    this.messageId = messageId;
    this.reaction = reaction;
  }

  
  /**
   * The only entry point; the id is a primitive long, so it is held by value.
   */
  public static View.OnClickListener create(WidgetChatListAdapterItemReactions reactionsView, long messageId,
      ModelMessageReaction reaction) {
    return new ReactionClickListener(reactionsView, messageId, reaction);
  }

  @Override
  public final void onClick(View view) {
    
    WidgetChatListAdapterItemReactions.onReactionClicked(reactionsView, messageId, reaction);
  }
}
