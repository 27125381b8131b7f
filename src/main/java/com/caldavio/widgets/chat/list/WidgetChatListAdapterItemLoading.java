/*
 * A list row with a fixed layout and no data binding of its own.
 */
package com.caldavio.widgets.chat.list;

import com.discorb.R;

/**
 * Shown while older messages are on their way.
 */
public class WidgetChatListAdapterItemLoading extends BlockedItemViewHolder {

  public WidgetChatListAdapterItemLoading(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_loading, adapter);
  }
}
