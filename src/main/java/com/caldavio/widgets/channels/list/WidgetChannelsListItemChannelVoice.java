/*
 * Row holder for a guild voice channel: binds the name and selection, joinChannel stores the row's
 * channel id as the selected voice channel, and leaveChannel resets it.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.TextView;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

/**
 * A voice channel of the guild. A click joins it; a long click on the channel the user is in leaves
 * it.
 */
final class WidgetChannelsListItemChannelVoice extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {
  private final TextView name;

  WidgetChannelsListItemChannelVoice(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_channel_voice, adapter);
    name = (TextView) itemView.findViewById(R.id.channels_list_item_voice_channel_name);
    setOnClickListener(ChannelsListVoiceClick.getInstance());
    setOnLongClickListener(ChannelsListVoiceLongClick.getInstance());
  }

  @Override
  protected void onConfigure(int position, ChannelsListState.ChannelRow row) {
    name.setText(row.channel.getDisplayName(itemView.getContext()));
    itemView.setSelected(row.selected);
  }

  static void joinChannel(View view, ChannelsListState.ChannelRow row) {
    // The view is not used here; the parameter matches the arguments ChannelsListVoiceClick
    // passes.
    StoreStream.getVoiceChannelSelected().set(row.channel.getId());
  }

  static void leaveChannel(View view, ChannelsListState.ChannelRow row) {
    // Only the row marked selected can be left; a long click on any other voice row changes
    // nothing.
    if (row.selected) {
      StoreStream.getVoiceChannelSelected().set(0L);
    }
  }
}
