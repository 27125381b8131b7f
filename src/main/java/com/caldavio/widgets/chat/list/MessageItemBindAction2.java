package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Captures message and adapter; only the third argument, cast to ChatListEntry, is forwarded.
 */
final class MessageItemBindAction2 implements Action3 {
  private final WidgetChatListAdapterItemMessage message;
  private final ChatListAdapter viewModel;

  MessageItemBindAction2(WidgetChatListAdapterItemMessage message, ChatListAdapter viewModel) {
    this.message = message;
    this.viewModel = viewModel;
  }

  @Override
  public final void call(Object itemHeader, Object itemLib, Object data) {
    
    WidgetChatListAdapterItemMessage.onLongClicked(message, viewModel, (ChatListEntry) data);
  }
}
