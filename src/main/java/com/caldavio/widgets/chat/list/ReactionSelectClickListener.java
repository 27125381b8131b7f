package com.caldavio.widgets.chat.list;

import android.view.View;

/**
 * Built only through create; the message id is captured once and the clicked view is never read.
 */
final class ReactionSelectClickListener implements View.OnClickListener {
  private final WidgetChatListAdapterItemReactions reactionsView;
  private final long messageId;

  private ReactionSelectClickListener(WidgetChatListAdapterItemReactions reactionsView, long messageId) {
    this.reactionsView = reactionsView;
    this.messageId = messageId;
  }

  public static View.OnClickListener create(WidgetChatListAdapterItemReactions reactionsView, long messageId) {
    return new ReactionSelectClickListener(reactionsView, messageId);
  }

  @Override
  public final void onClick(View view) {
    WidgetChatListAdapterItemReactions.onAddReactionClicked(reactionsView, messageId);
  }
}
