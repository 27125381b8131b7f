package com.caldavio.widgets.channels.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

final class ChannelsListAdapter extends MGRecyclerAdapterSimple<ChannelsListState.ChannelRow> {
  protected ChannelsListState state;
  protected final AppActivity activity;

  @Override
  public final MGRecyclerViewHolder<?, ChannelsListState.ChannelRow> onCreateViewHolder(ViewGroup parent, int viewType) {
    MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> viewHolder;
    // Each number maps to exactly one holder class. Type 3 and any value not listed here reach the
    // default and throw.
    switch (viewType) {
      case 0:
        viewHolder = new WidgetChannelsListItemChannelText(this);
        break;
      case 1:
        viewHolder = new WidgetChannelsListItemChannelVoice(this);
        break;
      case 2:
        viewHolder = new WidgetChannelsListItemVoiceUser(this);
        break;
      case 4:
        viewHolder = new WidgetChannelsListItemChannelPrivate(this);
        break;
      case 5:
        viewHolder = new WidgetChannelsListItemChannelGroupDM(this);
        break;
      case 6:
        viewHolder = new WidgetChannelsListItemFriends(this);
        break;
      case 7:
        viewHolder = new WidgetChannelsListItemHeader(this);
        break;
      case 8:
        viewHolder = new WidgetChannelsListItemMfa(this);
        break;
      default:
        throw invalidViewTypeException(viewType);
    }
    return viewHolder;
  }

  public ChannelsListAdapter(RecyclerView recycler, AppActivity activity) {
    super(recycler);
    // A null recycler throws NullPointerException with the message "recycler".
    if (recycler == null) {
      throw new NullPointerException("recycler");
    }
    this.activity = activity;
  }

  public final void setState(ChannelsListState state) {
    // The items reach setData before the state field changes, so anything run inside setData still
    // sees the previous state. A null state throws on state.items.
    super.setData(state.items);
    this.state = state;
  }
}
