package com.caldavio.widgets.user;

import android.view.View;

import rx.functions.Action3;

final class MutualFriendsHolderBinder implements Action3 {


  private final static MutualFriendsHolderBinder instance = new MutualFriendsHolderBinder();

  private MutualFriendsHolderBinder() {

  }

  public static Action3 getInstance() {

    return instance;
  }

  @Override
  public void call(final Object parent, final Object recyclerView, final Object itemView) {

    // The middle argument is ignored; only the parent view and the item are passed on, and the
    // item cast must match.
    WidgetUserMutualFriends.MutualFriendsAdapter.ViewHolder.onItemClicked((View) parent, (WidgetUserMutualFriends.Model2.Item) itemView);
  }
}
