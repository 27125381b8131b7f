package com.caldavio.widgets.chat.input.emoji;

import android.view.View;

import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import rx.functions.Action3;

final class EmojiViewHolderInitAction implements Action3 {
  private static final EmojiViewHolderInitAction INSTANCE = new EmojiViewHolderInitAction();

  public static Action3 getInstance() {
    return INSTANCE;
  }

  /**
   * Stateless, so it is shared. The first argument must be a View and the third the payload; the
   * second is ignored.
   */
  @Override public final void call(Object view, Object item2, Object item3) {
    WidgetChatInputEmojiAdapter.EmojiViewHolder.initView((View)view, (MGRecyclerDataPayload)item3);
  }

  private EmojiViewHolderInitAction() {
    /* do nothing */
  }
}
