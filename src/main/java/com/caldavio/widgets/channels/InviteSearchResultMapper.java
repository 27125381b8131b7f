package com.caldavio.widgets.channels;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Stateless singleton that makes an item of each pair of a friend and their presence.
 */
final class InviteSearchResultMapper implements Func1 {
  private static final InviteSearchResultMapper INSTANCE = new InviteSearchResultMapper();

  private InviteSearchResultMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object value) {
    return WidgetGroupInviteFriends.InviteFriendsItem.create((Pair)value);
  }
}
