/*
 * Routes a click on a system message row to WidgetChatListAdapterItemSystemMessage.onClicked, with
 * the adapter captured at construction and the clicked entry.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Same shape as MessageAuthorClickAction but routed to the system-message item; the first two
 * arguments are ignored.
 */
final class SystemMessageClickAction implements Action3 {
  private final ChatListAdapter chatAdapter;

  SystemMessageClickAction(ChatListAdapter chatAdapter) {
    this.chatAdapter = chatAdapter;
  }

  @Override
  public final void call(Object view, Object position, Object data) {
    WidgetChatListAdapterItemSystemMessage.onClicked(chatAdapter, (ChatListEntry) data);
  }
}
