/*
 * Row holder for a direct message: each bind sets the name, the selection state and a presence
 * dot, and selectChannel makes the row's channel the selected one.
 */
package com.caldavio.widgets.channels.list;

import android.widget.TextView;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

/**
 * A direct message: the other user's name and presence. A click selects it.
 */
final class WidgetChannelsListItemChannelPrivate extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {
  private final TextView name;
  private final android.view.View status;

  WidgetChannelsListItemChannelPrivate(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_channel_private, adapter);
    name = (TextView) itemView.findViewById(R.id.channels_list_item_private_name);
    status = itemView.findViewById(R.id.channels_list_item_private_status);
    setOnClickListener(ChannelsListPrivateClick.getInstance());
  }

  @Override
  protected void onConfigure(int position, ChannelsListState.ChannelRow row) {
    // Uses the plain channel name, where the other channel rows ask for a display name with a
    // context.
    name.setText(row.channel.getName());
    itemView.setSelected(row.selected);
    // INVISIBLE keeps the dot's space when offline, so names line up whether or not the other user
    // is online; any status other than offline shows it.
    status.setVisibility(row.status == ModelPresence.STATUS_OFFLINE ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
  }

  static void selectChannel(ChannelsListState.ChannelRow row) {
    StoreStream.getChannelsSelected().select(row.channel);
  }
}
