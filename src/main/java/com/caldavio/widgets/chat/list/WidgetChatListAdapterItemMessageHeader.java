/*
 * Binds a MessageHeaderEntry to a single text row. Construction inflates the header layout and
 * wires a click that reports the entry's channel id to the adapter's event handler. configure then
 * picks the channel-only or the channel-and-guild string each time the row is bound.
 */
package com.caldavio.widgets.chat.list;

import android.widget.TextView;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.MessageHeaderEntry;
import com.discorb.R;

/**
 * The channel (and guild) of the message below, in lists that mix channels.
 */
public class WidgetChatListAdapterItemMessageHeader extends BlockedItemViewHolder {
  private final TextView itemText;

  public WidgetChatListAdapterItemMessageHeader(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_header, adapter);
    itemText = itemView.findViewById(R.id.chat_list_adapter_item_header);
    // The listener casts its data to MessageHeaderEntry, so this holder must only ever receive
    // that entry type, or the cast throws.
    setOnClickListener((view, position, data) -> adapter.eventHandler.onHeaderClicked(((MessageHeaderEntry) data).getChannelId()));
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    MessageHeaderEntry entry = (MessageHeaderEntry) data;
    // A null guild name picks the one-argument string; a present one fills the two-argument string
    // with the channel name first and the guild name second.
    itemText.setText(entry.getGuildName() != null
        ? itemView.getContext().getString(R.string.chat_list_header_guild_channel, entry.getChannelName(), entry.getGuildName())
        : itemView.getContext().getString(R.string.chat_list_header_channel, entry.getChannelName()));
  }
}
