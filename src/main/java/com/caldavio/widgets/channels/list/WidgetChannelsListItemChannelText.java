/*
 * Row holder for a guild text channel; onConfigure draws the name, selection, read state and
 * mention badge, and selectChannel makes the row's channel the selected one.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.TextView;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

/**
 * A text channel of the guild: its name, marked when selected or unread, with its mention count.
 * A click selects it.
 */
final class WidgetChannelsListItemChannelText extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {
  private final TextView name;
  private final TextView mentions;

  WidgetChannelsListItemChannelText(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_channel, adapter);
    name = (TextView) itemView.findViewById(R.id.channels_list_item_channel_name);
    mentions = (TextView) itemView.findViewById(R.id.channels_list_item_channel_mentions);
    setOnClickListener(ChannelsListTextClick.getInstance());
  }

  @Override
  protected void onConfigure(int position, ChannelsListState.ChannelRow row) {
    name.setText(row.channel.getDisplayName(itemView.getContext()));
    itemView.setSelected(row.selected);
    // The name is enabled when unread or selected; a read channel that is not selected, unread
    // false and selected false, is drawn disabled.
    name.setEnabled(row.unread || row.selected);
    // Zero mentions hides the badge entirely; the count text is still set, so a later bind with
    // mentions shows the right number.
    mentions.setVisibility(row.mentionCount > 0 ? View.VISIBLE : View.GONE);
    mentions.setText(String.valueOf(row.mentionCount));
  }

  static void selectChannel(ChannelsListState.ChannelRow row) {
    StoreStream.getChannelsSelected().select(row.channel);
  }
}
