/*
 * Recycler adapter for the channel list. setState stores a ChannelsListState and feeds its items
 * to the base adapter as rows. onCreateViewHolder builds one holder class for each row view type
 * and passes the adapter itself to every holder.
 */
package com.caldavio.widgets.channels.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

final class ChannelsListAdapter extends MGRecyclerAdapterSimple<ChannelsListState.ChannelRow> {
  /**
   * Stays null until the first setState call; each later call replaces it whole.
   */
  protected ChannelsListState state;
  protected final AppActivity activity;

  @Override
  public final MGRecyclerViewHolder<?, ChannelsListState.ChannelRow> onCreateViewHolder(ViewGroup parent, int viewType) {
    MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> viewHolder;
    // Each row type maps to exactly one holder class. Type 3 and any value not listed here reach the
    // default and throw.
    switch (viewType) {
      case ChannelsListState.TYPE_TEXT:
        viewHolder = new WidgetChannelsListItemChannelText(this);
        break;
      case ChannelsListState.TYPE_VOICE:
        viewHolder = new WidgetChannelsListItemChannelVoice(this);
        break;
      case ChannelsListState.TYPE_VOICE_USER:
        viewHolder = new WidgetChannelsListItemVoiceUser(this);
        break;
      case ChannelsListState.TYPE_PRIVATE:
        viewHolder = new WidgetChannelsListItemChannelPrivate(this);
        break;
      case ChannelsListState.TYPE_GROUP_DM:
        viewHolder = new WidgetChannelsListItemChannelGroupDM(this);
        break;
      case ChannelsListState.TYPE_FRIENDS:
        viewHolder = new WidgetChannelsListItemFriends(this);
        break;
      case ChannelsListState.TYPE_HEADER:
        viewHolder = new WidgetChannelsListItemHeader(this);
        break;
      case ChannelsListState.TYPE_MFA:
        viewHolder = new WidgetChannelsListItemMfa(this);
        break;
      default:
        throw invalidViewTypeException(viewType);
    }
    return viewHolder;
  }

  /**
   * The super call has to come first, so the base constructor receives the recycler before this
   * null check runs; activity is not checked.
   */
  public ChannelsListAdapter(RecyclerView recycler, AppActivity activity) {
    super(recycler);
    if (recycler == null) {
      throw new NullPointerException("recycler");
    }
    this.activity = activity;
  }

  /**
   * Rows are pushed before the state is stored; a null state throws NullPointerException at
   * state.items before anything changes.
   */
  public final void setState(ChannelsListState state) {
    super.setData(state.items);
    this.state = state;
  }
}
