/*
 * Row holder for a group DM: each bind shows the channel's display name and selection state, and
 * the two static methods hold what a click and a long click do, selecting the channel or opening
 * its settings.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.TextView;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.widgets.channels.WidgetChannelGroupDMSettings;
import com.discorb.R;

/**
 * A group DM. A click selects it; a long click opens its settings.
 */
final class WidgetChannelsListItemChannelGroupDM extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {
  private final TextView name;

  WidgetChannelsListItemChannelGroupDM(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_channel_group_dm, adapter);
    name = (TextView) itemView.findViewById(R.id.channels_list_item_group_name);
    setOnClickListener(ChannelsListGroupDMClick.getInstance());
    setOnLongClickListener(ChannelsListGroupDMLongClick.getInstance());
  }

  @Override
  protected void onConfigure(int position, ChannelsListState.ChannelRow row) {
    name.setText(row.channel.getDisplayName(itemView.getContext()));
    // Selection is set on every bind because holders are reused across rows.
    itemView.setSelected(row.selected);
  }

  static void selectChannel(ChannelsListState.ChannelRow row) {
    // Selecting a group DM goes through the same store call as selecting any other channel.
    StoreStream.getChannelsSelected().select(row.channel);
  }

  static void openSettings(View view, ChannelsListState.ChannelRow row) {
    // Only the channel id is passed on; the settings screen works from that.
    WidgetChannelGroupDMSettings.launch(view.getContext(), row.channel.getId());
  }
}
