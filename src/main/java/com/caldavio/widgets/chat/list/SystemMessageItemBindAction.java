package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Forwards the captured view and adapter with the third argument, which must be a ChatListEntry or
 * the cast throws.
 */
final class SystemMessageItemBindAction implements Action3 {
  private final WidgetChatListAdapterItemSystemMessage messageView;
  private final ChatListAdapter viewModel;

  SystemMessageItemBindAction(WidgetChatListAdapterItemSystemMessage messageView, ChatListAdapter viewModel) {
    this.messageView = messageView;
    this.viewModel = viewModel;
  }

  @Override
  public final void call(Object captureMonitorRegion, Object captureMonitorMultiRegion, Object data) {
    WidgetChatListAdapterItemSystemMessage.onLongClicked(messageView, viewModel, (ChatListEntry) data);
  }
}
