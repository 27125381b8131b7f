/*
 * Fragment that shows the channel list for the selected guild. onCreateView builds the adapter
 * over the bound RecyclerView. onCreateViewOrOnResume subscribes to the selected guild id and
 * turns each id into a ChannelsListState, picking the source through ZeroIdFilter between
 * ChannelLoadFunc and ChannelsListLoader. Each state then sets the adapter rows and updates the
 * search, invite and header views. The static helpers open user search, the instant invite screen
 * for the state's guild, or the guild actions.
 */
package com.caldavio.widgets.channels.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;

import rx.Observable;
import rx.functions.Func1;

public class WidgetChannelsList extends AppFragment {
  //region Members

  private ChannelsListAdapter adapter;

  @BindView(R.id.channels_list_invite_wrap) View channelsListInviteWrap;
  @BindView(R.id.channels_list_invite) View channelsListInvite;
  @BindView(R.id.channels_search) View channelsSearch;
  @BindView(R.id.channels_list_header) TextView channelsHeader;
  @BindView(R.id.channels_list) RecyclerView channelsList;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channels_list;
  }
  //endregion Members

  //region Lifecycle

  @Override
  public void onCreateView(Bundle savedInstanceState, View rootView) {
    super.onCreateView(savedInstanceState, rootView);
    // If channelsList is still null here, the adapter constructor throws NullPointerException.
    adapter = MGRecyclerAdapter.configure(new ChannelsListAdapter(channelsList, getAppActivity()));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    WidgetChannelsList list = this;
    // The pipeline maps the guild id to a ChannelsListState through the filter-chosen loader, then
    // applies the computation, UI and subscribe transformers, which are bound to this fragment and
    // adapter.
    StoreStream.getGuildSelected().observeSelectedGuildId()
            .compose(AppTransformers.<Long, ChannelsListState>switchMapObservableFuncOrDefaultObservableFunc((Func1<Long, Boolean>) ZeroIdFilter.getInstance(), (Func1<Long, Observable<ChannelsListState>>) ChannelLoadFunc.getInstance(), (Func1<Long, Observable<ChannelsListState>>) ChannelsListLoader.getInstance()))
            .compose(AppTransformers.computationDistinctUntilChanged())
            .compose(AppTransformers.ui(this, adapter))
            .compose(AppTransformers.subscribe(model -> {
      // A null state is rejected before any view is touched, so no view is left half updated.
      if (model == null) {
        throw new NullPointerException("list");
      }
      // Each view is null-checked on its own, so an unbound view is skipped while the rest still
      // update.
      if (list.adapter != null) {
        list.adapter.setState(model);
      }
      if (list.channelsSearch != null) {
        list.channelsSearch.setVisibility(model.hideSearch ? View.GONE : View.VISIBLE);
        // Listeners are replaced on every emission; the invite and header listeners capture the
        // current state, so they act on the newest guild.
        list.channelsSearch.setOnClickListener(ChannelsListSearchClickListener.create(list));
      }
      if (list.channelsListInvite != null) {
        list.channelsListInvite.setOnClickListener(ChannelsListInviteClickListener.create(list, model));
      }
      if (list.channelsListInviteWrap != null) {
        list.channelsListInviteWrap.setVisibility(model.showInvite ? View.VISIBLE : View.GONE);
      }
      if (list.channelsHeader != null) {
        // A null guildName falls back to the direct_messages string resource; any non-null name is
        // shown as it is.
        list.channelsHeader.setText(model.guildName != null ? model.guildName : list.getResources().getString(R.string.direct_messages));
      }
      if (list.channelsHeader != null) {
        list.channelsHeader.setOnClickListener(ChannelsListHeaderClickListener.create(list, model));
      }
    }, this.getClass()));
  }
  //endregion Lifecycle

  // Click handlers for the search, invite and header views.

  static void openUserSearch(WidgetChannelsList list) {
    ScreenAux.start(list, ScreenAux.ScreenType.USER_SEARCH);
  }

  static void openInstantInvite(WidgetChannelsList list, ChannelsListState model) {
    // The state's guildId travels as the INTENT_EXTRA_GUILD_ID extra; this helper passes
    // getContext, while openUserSearch passes the fragment itself.
    ScreenAux.start(list.getContext(), ScreenAux.ScreenType.INSTANT_INVITE, new Intent().putExtra("INTENT_EXTRA_GUILD_ID", model.guildId));
  }

  static void showGuildActions(WidgetChannelsList list, ChannelsListState model) {
    // Shows the actions for the state's guild, passing false as the third argument to show.
    WidgetChannelsListActions.show(list, model.guildId, false);
  }
}
