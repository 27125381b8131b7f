/*
 * Rx action that puts the mutualFriends list of each emitted WidgetUserMutualFriends.Model into
 * the fragment's adapter. An emitted value of any other type fails the cast.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class MutualFriendsDataAction implements Action1 {


  private final WidgetUserMutualFriends fragment;

  MutualFriendsDataAction(final WidgetUserMutualFriends fragment) {

    this.fragment = fragment;
  }

  @Override
  public void call(final Object data) {

    this.fragment.adapter.setData(((WidgetUserMutualFriends.Model) data).mutualFriends);
  }
}
