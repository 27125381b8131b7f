package com.caldavio.widgets.chat.input.emoji;

import rx.b.b_2;

final class EmojiAdapterRefreshAction implements b_2 {
  private final WidgetChatInputEmojiAdapter adapter;

  EmojiAdapterRefreshAction(WidgetChatInputEmojiAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * The emitted value is ignored. Every emission refreshes the same adapter.
   */
  @Override public final void call(Object item1) {
    WidgetChatInputEmojiAdapter.refresh(adapter);
  }
}
