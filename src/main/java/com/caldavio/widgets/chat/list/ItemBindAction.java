package com.caldavio.widgets.chat.list;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import rx.functions.Action3;

/**
 * Only the third argument is used; it must be a ChatListEntry or the cast throws.
 */
final class ItemBindAction implements Action3 {
  private final ChatListAdapter viewModel;

  
  ItemBindAction(ChatListAdapter viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void call(Object captureMonitorRegion, Object captureMonitorMultiRegion, Object data) {
    
    WidgetChatListAdapterItemMessage.onAuthorClicked(viewModel, (ChatListEntry) data);
  }
}
