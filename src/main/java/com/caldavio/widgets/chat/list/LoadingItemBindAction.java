package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.b.d_2;

final class LoadingItemBindAction implements d_2 {
  private static final LoadingItemBindAction INSTANCE = new LoadingItemBindAction();

  public static d_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Stateless, so it is shared. Only the third argument is used, and it must be a ChatListEntry.
   */
  @Override public final void call(Object item1, Object item2, Object data) {
    WidgetChatListAdapterItemLoading.bind((ChatListEntry)data);
  }

  private LoadingItemBindAction() {
    /* do nothing */
  }
}
