package com.caldavio.widgets.channels.list;

import java.util.Map;

import rx.functions.Func6;

final class ChannelsStateCombiner implements Func6 {
  private static final ChannelsStateCombiner INSTANCE;

  static {
    INSTANCE = new ChannelsStateCombiner();
  }

  private ChannelsStateCombiner() {
  }

  public static Func6 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object guildId, Object channels, Object selectedChannelId, Object presences, Object mostRecentIds, Object friendRequestCount) {
    // The count arrives as an Integer and is widened to long. The argument order follows the
    // Observable.combineLatest call in ChannelsMapFunc.
    return new ChannelsListState(((Long) guildId).longValue(), (Map) channels, ((Long) selectedChannelId).longValue(), (Map) presences, (Map) mostRecentIds,
        ((Integer) friendRequestCount).longValue());
  }
}
