package com.caldavio.widgets.channels.list;

import android.view.View;

import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

/**
 * Tells a moderator of a guild that requires two-factor authentication that their account lacks
 * it. A click opens the account settings, where it is turned on.
 */
final class WidgetChannelsListItemMfa extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {

  WidgetChannelsListItemMfa(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_mfa, adapter);
    itemView.setOnClickListener(MfaClickListener.getInstance());
  }

  static void access$1500(View view) {
    ScreenAux.start(view.getContext(), ScreenAux.ScreenType.SETTINGS_ACCOUNT);
  }
}
