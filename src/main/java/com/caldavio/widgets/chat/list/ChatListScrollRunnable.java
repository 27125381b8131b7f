/*
 * Captures a chat adapter, an offset and a position so that a scroll can be deferred; when run, it
 * passes them to ChatListAdapter.scrollTo with the offset before the position, the reverse of
 * scrollToPositionWithOffset.
 */
package com.caldavio.widgets.chat.list;

final class ChatListScrollRunnable implements Runnable {
  private final ChatListAdapter chatAdapter;
  private final int offset;
  private final int position;

  public static Runnable create(ChatListAdapter chatAdapter, int offset, int position) {
    return new ChatListScrollRunnable(chatAdapter, offset, position);
  }

  @Override public final void run() {
    ChatListAdapter.scrollTo(chatAdapter, offset, position);
  }

  private ChatListScrollRunnable(ChatListAdapter chatAdapter, int offset, int position) {
    this.chatAdapter = chatAdapter;
    this.offset = offset;
    this.position = position;
  }
}
