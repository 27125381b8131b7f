/*
 * Routes a click on a message's author name to onAuthorNameClicked, which asks the adapter's event
 * handler to mention that author in the message's channel.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

final class MessageAuthorNameClickAction implements Action3 {
  private final ChatListAdapter chatAdapter;

  MessageAuthorNameClickAction(ChatListAdapter chatAdapter) {
    this.chatAdapter = chatAdapter;
  }

  /**
   * A click on the author's name. The third argument must be a ChatListEntry.
   */
  @Override public final void call(Object view, Object position, Object data) {
    WidgetChatListAdapterItemMessage.onAuthorNameClicked(chatAdapter, (ChatListEntry)data);
  }
}
