/*
 * Three-argument Rx action that ignores its first two arguments and binds a loading list item from
 * the third, cast to ChatListEntry. One stateless instance is shared.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

final class LoadingItemBindAction implements Action3 {
  private static final LoadingItemBindAction INSTANCE = new LoadingItemBindAction();

  public static Action3 getInstance() {
    return INSTANCE;
  }

  @Override public final void call(Object item1, Object item2, Object data) {
    WidgetChatListAdapterItemLoading.bind((ChatListEntry)data);
  }

  private LoadingItemBindAction() {
    /* do nothing */
  }
}
