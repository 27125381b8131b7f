package com.caldavio.widgets.user;

import java.util.List;
import java.util.Map;

import rx.b.i;

final class MutualFriendsCombiner implements i {


  private final static MutualFriendsCombiner instance = new MutualFriendsCombiner();

  private MutualFriendsCombiner() {

  }

  public static i getInstance() {

    return instance;
  }

  /**
   * Argument order matters: the friend id list comes first, then two maps; any other types fail
   * the casts.
   */
  @Override
  public Object a(final Object mutualFriendIds, final Object mutualUsers, final Object users) {

    return WidgetUserMutualFriends.Model.access$1500((List) mutualFriendIds, (Map) mutualUsers, (Map) users);
  }
}
