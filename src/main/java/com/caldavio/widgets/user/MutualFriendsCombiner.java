package com.caldavio.widgets.user;

import java.util.List;
import java.util.Map;

import rx.functions.Func3;

final class MutualFriendsCombiner implements Func3 {


  private final static MutualFriendsCombiner instance = new MutualFriendsCombiner();

  private MutualFriendsCombiner() {

  }

  public static Func3 getInstance() {

    return instance;
  }

  /**
   * Argument order matters: the friend id list comes first, then two maps; any other types fail
   * the casts.
   */
  @Override
  public Object call(final Object mutualFriendIds, final Object mutualUsers, final Object users) {

    return WidgetUserMutualFriends.Model2.create((List) mutualFriendIds, (Map) mutualUsers, (Map) users);
  }
}
