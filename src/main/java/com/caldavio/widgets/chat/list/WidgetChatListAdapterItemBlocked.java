/*
 * A list row for a run of messages from blocked users. It shows the run's count as a plural
 * string, and a click asks the adapter's event handler to toggle that run.
 */
package com.caldavio.widgets.chat.list;

import android.widget.TextView;

import com.caldavio.widgets.chat.list.entries.BlockedMessagesEntry;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.discorb.R;

/**
 * Stands for a run of messages from blocked users; a click shows or hides them.
 */
public class WidgetChatListAdapterItemBlocked extends BlockedItemViewHolder {
  private final TextView itemText;

  public WidgetChatListAdapterItemBlocked(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_blocked, adapter);
    itemText = itemView.findViewById(R.id.chat_list_adapter_item_blocked);
    setOnClickListener(new BlockedItemClickAction(adapter));
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    // The cast assumes only a BlockedMessagesEntry is bound to this row; count is passed twice,
    // once to pick the plural form and once as the format argument.
    int count = ((BlockedMessagesEntry) data).getBlockedCount();
    itemText.setText(itemView.getResources().getQuantityString(R.plurals.chat_list_blocked_messages, count, count));
  }

  /**
   * A click on the run.
   */
  static void onClicked(ChatListAdapter adapter, ChatListEntry entry) {
    adapter.eventHandler.onBlockedMessageToggled(((BlockedMessagesEntry) entry).getMessage());
  }
}
