/*
 * Row holder for a user in a voice channel: binds the shown name and, on click, opens that user's
 * settings sheet for the row's channel.
 */
package com.caldavio.widgets.channels.list;

import android.widget.TextView;

import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.widgets.user.WidgetUserSettings;
import com.discorb.R;

/**
 * A user in the voice channel above, by guild nickname or name. A click opens the per-user sheet
 * for that channel (mute, volume, member actions, profile).
 */
final class WidgetChannelsListItemVoiceUser extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {
  private final TextView name;

  WidgetChannelsListItemVoiceUser(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_voice_user, adapter);
    name = (TextView) itemView.findViewById(R.id.channels_list_item_voice_user_name);
    // A new action per holder, since it has to carry the adapter.
    setOnClickListener(new VoiceUserClickAction(adapter));
  }

  @Override
  protected void onConfigure(int position, ChannelsListState.ChannelRow row) {
    // A set nickname wins; the username shows only when nick is null.
    name.setText(row.nick != null ? row.nick : row.user.getUsername());
  }

  static void showUserSettings(ChannelsListAdapter adapter, ChannelsListState.ChannelRow row) {
    // Both ids travel together so the sheet acts on this user in this channel.
    WidgetUserSettings.show(adapter.activity.getSupportFragmentManager(), row.user.getId(), row.channel.getId());
  }
}
