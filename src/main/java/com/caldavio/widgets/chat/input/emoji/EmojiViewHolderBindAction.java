package com.caldavio.widgets.chat.input.emoji;

import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import rx.functions.Action3;

final class EmojiViewHolderBindAction implements Action3 {
  private final WidgetChatInputEmojiAdapter.EmojiViewHolder holder;
  private final WidgetChatInputEmojiAdapter adapter;

  EmojiViewHolderBindAction(WidgetChatInputEmojiAdapter.EmojiViewHolder holder, WidgetChatInputEmojiAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  /**
   * Bound to one holder and one adapter. Only the third argument is used, and it must be an
   * MGRecyclerDataPayload.
   */
  @Override public final void call(Object item1, Object item2, Object data) {
    WidgetChatInputEmojiAdapter.EmojiViewHolder.bind(holder, adapter, (MGRecyclerDataPayload)data);
  }
}
