package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Same shape as ItemBindAction but routed to the system-message item; the first two arguments are
 * ignored.
 */
final class SystemMessageBindAction implements Action3 {
  private final ChatListAdapter viewModel;

  SystemMessageBindAction(ChatListAdapter viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void call(Object captureMonitorRegion, Object captureMonitorMultiRegion, Object data) {
    WidgetChatListAdapterItemSystemMessage.onClicked(viewModel, (ChatListEntry) data);
  }
}
