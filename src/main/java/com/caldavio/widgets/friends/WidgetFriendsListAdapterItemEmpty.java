/*
 * Holder for the placeholder row of the friends adapter: it binds no item data, only a row
 * listener from EmptyItemBindAction's shared instance, and onItemClicked starts the auxiliary
 * screen of type FRIENDS_ADD from the clicked view's context.
 */
package com.caldavio.widgets.friends;

import android.view.View;

import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;
import com.discorb.R;

/**
 * The row of a tab with nobody in it; tapping it opens the add-friend screen.
 */
final class WidgetFriendsListAdapterItemEmpty extends MGRecyclerViewHolder<WidgetFriendsList.FriendsAdapter, Item> {

  WidgetFriendsListAdapterItemEmpty(WidgetFriendsList.FriendsAdapter adapter) {
    super(R.layout.widget_friends_list_adapter_empty, adapter);
  }

  @Override
  protected void onConfigure(int position, Item data) {
    super.onConfigure(position, data);
    // Reset on each bind, since a reused holder may have carried another listener.
    setOnClickListener(EmptyItemBindAction.getInstance());
  }

  static void onItemClicked(View view) {
    ScreenAux.start(view.getContext(), ScreenAux.ScreenType.FRIENDS_ADD);
  }
}
