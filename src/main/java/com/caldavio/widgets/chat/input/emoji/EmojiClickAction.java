/*
 * Adapts an emoji row's three-argument click callback to EmojiViewHolder.onClicked. It carries the
 * holder and adapter it was built for, so the static handler can reach that adapter's emoji
 * listener.
 */
package com.caldavio.widgets.chat.input.emoji;

import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import rx.functions.Action3;

final class EmojiClickAction implements Action3 {
  private final WidgetChatInputEmojiAdapter.EmojiViewHolder holder;
  private final WidgetChatInputEmojiAdapter adapter;

  EmojiClickAction(WidgetChatInputEmojiAdapter.EmojiViewHolder holder, WidgetChatInputEmojiAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  /**
   * Bound to one holder and one adapter. Only the third argument is used, and it must be an
   * MGRecyclerDataPayload.
   */
  @Override public final void call(Object view, Object position, Object data) {
    // Any other payload type fails here with ClassCastException.
    WidgetChatInputEmojiAdapter.EmojiViewHolder.onClicked(holder, adapter, (MGRecyclerDataPayload)data);
  }
}
