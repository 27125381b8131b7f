/*
 * Section header holder: onConfigure picks the label from the row's header type, shows the add
 * button only when allowed, and binds it to a listener that calls back into createTextChannel or
 * createVoiceChannel.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.widgets.channels.WidgetCreateChannel;
import com.discorb.R;

/**
 * The label above the text channels, the voice channels or the direct messages. For a user who may
 * manage the guild's channels, its add button creates a channel of that kind.
 */
final class WidgetChannelsListItemHeader extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {
  private final TextView name;
  private final View add;

  WidgetChannelsListItemHeader(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_header, adapter);
    name = (TextView) itemView.findViewById(R.id.channels_list_item_header_name);
    add = itemView.findViewById(R.id.channels_list_item_header_add);
  }

  @Override
  protected void onConfigure(int position, ChannelsListState.ChannelRow row) {
    // Text and voice types get their own labels; any other header type falls through to the direct
    // messages label.
    name.setText(row.headerType == ModelChannel.GUILD_TEXT ? R.string.channels_list_text_channels
        : row.headerType == ModelChannel.GUILD_VOICE ? R.string.channels_list_voice_channels : R.string.direct_messages);
    add.setVisibility(row.canAdd ? View.VISIBLE : View.GONE);
    // Only a text header gets the text listener; every other type, the direct messages header
    // included, gets the voice one, though the button stays hidden unless canAdd.
    add.setOnClickListener(row.headerType == ModelChannel.GUILD_TEXT ? ListItemHeaderTextClickListener.create(this) : ListItemHeaderVoiceClickListener.create(this));
  }

  static void createTextChannel(WidgetChannelsListItemHeader header) {
    // Reads the guild id from the adapter's state when clicked, so a header bound earlier still
    // targets the guild shown now.
    WidgetCreateChannel.launchForText(header.adapter.activity, header.adapter.state.guildId);
  }

  static void createVoiceChannel(WidgetChannelsListItemHeader header) {
    WidgetCreateChannel.launchForVoice(header.adapter.activity, header.adapter.state.guildId);
  }
}
