/*
 * Recycler adapter for the guild's channel list in server settings. Each channel is wrapped as a
 * ChannelItem payload, and the drag-and-drop base class groups the payloads by the category
 * string. Every row is a ChannelListItem. A tap on a row looks up the payload at the row's current
 * position and hands it to the single listener the screen registered.
 */
package com.caldavio.widgets.servers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.utilities.mg_recycler.CategoricalDragAndDropAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

import rx.functions.Action1;

/**
 * The guild's channels, draggable within their category (text or voice). A click on a row hands
 * its channel item to the screen.
 */
public class WidgetServerSettingsChannelsAdapter extends CategoricalDragAndDropAdapter<CategoricalDragAndDropAdapter.Payload> {

  /**
   * Only one listener is kept. It may be null, and taps are then dropped.
   */
  private Action1<ChannelItem> onClickListener;

  public WidgetServerSettingsChannelsAdapter(RecyclerView recycler) {
    super(recycler);
  }

  public void setOnClickListener(Action1<ChannelItem> onClickListener) {
    this.onClickListener = onClickListener;
  }

  @Override
  public MGRecyclerViewHolder<?, CategoricalDragAndDropAdapter.Payload> onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every payload reports type 0, so viewType is never needed to pick a holder.
    return new ChannelListItem(this);
  }

  /**
   * One channel row. The category is the channel type, so text and voice channels keep their own
   * positions.
   */
  static final class ChannelItem implements CategoricalDragAndDropAdapter.Payload {
    final ModelChannel channel;
    final boolean canManageChannel;

    ChannelItem(ModelChannel channel, boolean canManageChannel) {
      this.channel = channel;
      this.canManageChannel = canManageChannel;
    }

    @Override
    public int getType() {
      // A single view type; every row is built by onCreateViewHolder the same way.
      return 0;
    }

    @Override
    public String getKey() {
      // The channel id is the stable key, so a channel keeps its identity across reorders and
      // updates.
      return String.valueOf(channel.getId());
    }

    @Override
    public String getCategory() {
      return String.valueOf(channel.getType());
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof ChannelItem && channel.equals(((ChannelItem) o).channel) && canManageChannel == ((ChannelItem) o).canManageChannel;
    }

    @Override
    public int hashCode() {
      // This agrees with equals: items that are equal share a channel and a flag, and so produce
      // the same hash.
      return channel.hashCode() * 59 + (canManageChannel ? 79 : 97);
    }
  }

  static final class ChannelListItem extends MGRecyclerViewHolder<WidgetServerSettingsChannelsAdapter, CategoricalDragAndDropAdapter.Payload> {

    @BindView(R.id.server_settings_channel_item_name) TextView name;

    ChannelListItem(WidgetServerSettingsChannelsAdapter adapter) {
      super(R.layout.widget_server_settings_channel_item, adapter);
      // The listener is attached once, when the holder is created, not on each bind; it reads the
      // current position at click time.
      setOnClickListener(new ChannelListItemAction(this, adapter));
    }

    @Override
    protected void onConfigure(int position, CategoricalDragAndDropAdapter.Payload data) {
      super.onConfigure(position, data);
      name.setText(((ChannelItem) data).channel.getDisplayName(itemView.getContext()));
    }

    static void handleChannelAction(ChannelListItem item, WidgetServerSettingsChannelsAdapter adapter) {
      // The adapter position can lag behind a bind or removal, so it is read when the click
      // happens.
      int position = item.getAdapterPosition();
      // NO_POSITION means the row is detached or waiting for layout, and getItem would then fail;
      // a tap with no listener set is ignored as well.
      if (position != RecyclerView.NO_POSITION && adapter.onClickListener != null) {
        adapter.onClickListener.call((ChannelItem) adapter.getItem(position));
      }
    }
  }
}
