/*
 * Rx action tied to one emoji adapter that refreshes it each time it fires; the emitted query
 * value is ignored.
 */
package com.caldavio.widgets.chat.input.emoji;

import rx.functions.Action1;

final class EmojiAdapterRefreshAction implements Action1 {
  private final WidgetChatInputEmojiAdapter adapter;

  EmojiAdapterRefreshAction(WidgetChatInputEmojiAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public final void call(Object query) {
    WidgetChatInputEmojiAdapter.refresh(adapter);
  }
}
