/*
 * A stateless item-click callback, shared as one instance, that passes a mutual friend row's view
 * and item on to the ViewHolder's static onItemClicked.
 */
package com.caldavio.widgets.user;

import android.view.View;

import rx.functions.Action3;

final class MutualFriendClickAction implements Action3 {


  /**
   * It holds no state, so one instance serves every list that uses it.
   */
  private final static MutualFriendClickAction instance = new MutualFriendClickAction();

  private MutualFriendClickAction() {

  }

  /**
   * Returned as a raw Action3, so it fits callers that pass untyped values; the casts happen in
   * call.
   */
  public static Action3 getInstance() {

    return instance;
  }

  @Override
  public void call(final Object view, final Object position, final Object item) {

    // The position is ignored; only the clicked view and the item are passed on, and the
    // item cast must match.
    WidgetUserMutualFriends.MutualFriendsAdapter.ViewHolder.onItemClicked((View) view, (WidgetUserMutualFriends.Model.Item) item);
  }
}
