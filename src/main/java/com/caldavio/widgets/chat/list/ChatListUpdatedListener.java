/*
 * Update callback for a recycler adapter that, after each list update, calls
 * ChatListAdapter.onListUpdated with the captured chat adapter and event handler. A new instance
 * is made for each adapter and handler pair.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;

import java.util.List;

final class ChatListUpdatedListener implements MGRecyclerAdapterSimple.OnUpdated {
  private final ChatListAdapter chatAdapter;
  private final ChatListAdapter.ChatListEventHandler listener;

  public static MGRecyclerAdapterSimple.OnUpdated create(ChatListAdapter chatAdapter, ChatListAdapter.ChatListEventHandler listener) {
    return new ChatListUpdatedListener(chatAdapter, listener);
  }

  /**
   * The old and new item lists are not used; only the fact that an update happened matters here.
   */
  @Override public final void onUpdated(List oldItems, List newItems) {
    ChatListAdapter.onListUpdated(chatAdapter, listener);
  }

  private ChatListUpdatedListener(ChatListAdapter chatAdapter, ChatListAdapter.ChatListEventHandler listener) {
    this.chatAdapter = chatAdapter;
    this.listener = listener;
  }
}
