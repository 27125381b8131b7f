/*
 * Routes a long click on a message's text to onLongClicked. That call needs the item itself, so it
 * can pass along the formatted text the item last rendered for its message.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Captures the item and adapter; only the third argument, cast to ChatListEntry, is forwarded.
 */
final class MessageLongClickAction implements Action3 {
  private final WidgetChatListAdapterItemMessage item;
  private final ChatListAdapter chatAdapter;

  MessageLongClickAction(WidgetChatListAdapterItemMessage item, ChatListAdapter chatAdapter) {
    this.item = item;
    this.chatAdapter = chatAdapter;
  }

  @Override
  public final void call(Object view, Object position, Object data) {
    
    WidgetChatListAdapterItemMessage.onLongClicked(item, chatAdapter, (ChatListEntry) data);
  }
}
