package com.caldavio.widgets.chat.list;

import android.view.View;

/**
 * Built only through create; the id is captured once and the clicked view is never read.
 */
final class ReactionSelectClickListener implements View.OnClickListener {
  private final WidgetChatListAdapterItemReactions reactionsView;
  private final long id;

  private ReactionSelectClickListener(WidgetChatListAdapterItemReactions reactionsView, long id) {
    this.reactionsView = reactionsView;
    this.id = id;
  }

  public static View.OnClickListener create(WidgetChatListAdapterItemReactions reactionsView, long id) {
    return new ReactionSelectClickListener(reactionsView, id);
  }

  @Override
  public final void onClick(View view) {
    WidgetChatListAdapterItemReactions.onAddReactionClicked(reactionsView, id);
  }
}
