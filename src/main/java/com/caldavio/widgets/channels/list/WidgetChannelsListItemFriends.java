/*
 * Row holder for the friends entry: each bind shows selection and the request count, and
 * selectFriends clears the selected channel.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.TextView;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

/**
 * The friends row above the direct messages, with the count of incoming friend requests. A click
 * clears the channel selection, which shows the friends list.
 */
final class WidgetChannelsListItemFriends extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {
  private final TextView count;

  WidgetChannelsListItemFriends(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_friends, adapter);
    count = (TextView) itemView.findViewById(R.id.channels_list_item_friends_count);
    setOnClickListener(ChannelsListFriendsClick.getInstance());
  }

  @Override
  protected void onConfigure(int position, ChannelsListState.ChannelRow row) {
    itemView.setSelected(row.selected);
    // A count of zero hides the badge; any positive count shows it as text.
    count.setVisibility(row.mentionCount > 0 ? View.VISIBLE : View.GONE);
    count.setText(String.valueOf(row.mentionCount));
  }

  static void selectFriends() {
    // Passing null rather than a channel is what sets the no-channel state.
    StoreStream.getChannelsSelected().select(null);
  }
}
