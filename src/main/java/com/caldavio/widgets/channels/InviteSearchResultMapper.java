package com.caldavio.widgets.channels;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Stateless singleton that passes each pair to access$2300.
 */
final class InviteSearchResultMapper implements Func1 {
  private static final InviteSearchResultMapper INSTANCE = new InviteSearchResultMapper();

  private InviteSearchResultMapper() {
  }

  public static Func1 lambdaFactory$() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object value) {
    return WidgetGroupInviteFriends.InviteFriendsItem.access$2300((Pair)value);
  }
}
