package com.caldavio.widgets.user;

import rx.functions.Action1;

final class MutualFriendsDataAction implements Action1 {


  private final WidgetUserMutualFriends arg$1;

  MutualFriendsDataAction(final WidgetUserMutualFriends arg$1) {

    this.arg$1 = arg$1;
  }

  @Override
  public void call(final Object data) {

    // Each emitted value must be a WidgetUserMutualFriends.Model, or this cast throws
    // ClassCastException.
    this.arg$1.adapter.setData(((WidgetUserMutualFriends.Model2) data).mutualFriends);
  }
}
