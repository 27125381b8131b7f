/*
 * Routes a click on a message's text to WidgetChatListAdapterItemMessage.onClicked, passing the
 * adapter captured at construction and the clicked entry.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

final class MessageClickAction implements Action3 {
  private final ChatListAdapter chatAdapter;

  MessageClickAction(ChatListAdapter chatAdapter) {
    this.chatAdapter = chatAdapter;
  }

  /**
   * Only the third argument is used, and it must be a ChatListEntry.
   */
  @Override public final void call(Object view, Object position, Object data) {
    WidgetChatListAdapterItemMessage.onClicked(chatAdapter, (ChatListEntry)data);
  }
}
