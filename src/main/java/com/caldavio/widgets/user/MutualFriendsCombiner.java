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
   * Argument order matters: the friend list comes first, then the guild and member maps; any other types fail
   * the casts.
   */
  @Override
  public Object call(final Object friends, final Object guilds, final Object members) {

    return WidgetUserMutualFriends.Model.create((List) friends, (Map) guilds, (Map) members);
  }
}
