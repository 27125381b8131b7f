/*
 * Routes a click on a message's avatar to WidgetChatListAdapterItemMessage.onAuthorClicked with
 * the adapter captured at construction.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Only the third argument is used; it must be a ChatListEntry or the cast throws.
 */
final class MessageAuthorClickAction implements Action3 {
  private final ChatListAdapter chatAdapter;

  
  MessageAuthorClickAction(ChatListAdapter chatAdapter) {
    this.chatAdapter = chatAdapter;
  }

  @Override
  public final void call(Object view, Object position, Object data) {
    
    // onAuthorClicked casts the entry further, to MessageEntry.
    WidgetChatListAdapterItemMessage.onAuthorClicked(chatAdapter, (ChatListEntry) data);
  }
}
