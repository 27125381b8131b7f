package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

final class BlockedItemBindAction implements Action3 {
  private final ChatListAdapter chatAdapter;

  BlockedItemBindAction(ChatListAdapter chatAdapter) {
    this.chatAdapter = chatAdapter;
  }

  /**
   * Only the third argument is used, and it must be a ChatListEntry.
   */
  @Override public final void call(Object item1, Object item2, Object data) {
    WidgetChatListAdapterItemBlocked.bind(chatAdapter, (ChatListEntry)data);
  }
}
