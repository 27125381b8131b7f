package com.caldavio.widgets.channels.list;

import java.util.Map;
import java.util.Set;

import rx.functions.Func8;

final class ChannelsListCombiner implements Func8 {
  private static final ChannelsListCombiner INSTANCE;

  static {
    INSTANCE = new ChannelsListCombiner();
  }

  private ChannelsListCombiner() {
  }

  public static Func8 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object id, Object channelsGuildRow, Object map, Object firstId, Object secondId, Object channelMaps, Object map2, Object set) {
    // The three Long arguments are unboxed here, so a null in any of them throws before a state is
    // built.
    return new ChannelsListState(((Long) id).longValue(), (ChannelsListState.ChannelsGuildRow) channelsGuildRow, (Map) map, ((Long) firstId).longValue(), ((Long) secondId).longValue(),
        (ChannelsListState.ChannelMaps) channelMaps, (Map) map2, (Set) set);
  }
}
