/*
 * Routes a long click on a system message row to
 * WidgetChatListAdapterItemSystemMessage.onLongClicked. It keeps that row's view holder as well as
 * the adapter, because the call takes both alongside the entry.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Forwards the captured view and adapter with the third argument, which must be a ChatListEntry or
 * the cast throws.
 */
final class SystemMessageLongClickAction implements Action3 {
  private final WidgetChatListAdapterItemSystemMessage messageView;
  private final ChatListAdapter chatAdapter;

  SystemMessageLongClickAction(WidgetChatListAdapterItemSystemMessage messageView, ChatListAdapter chatAdapter) {
    this.messageView = messageView;
    this.chatAdapter = chatAdapter;
  }

  @Override
  public final void call(Object view, Object position, Object data) {
    WidgetChatListAdapterItemSystemMessage.onLongClicked(messageView, chatAdapter, (ChatListEntry) data);
  }
}
