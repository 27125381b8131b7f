/*
 * Single shared Func8 that builds a ChannelsListState from eight combined values by casting each
 * argument to the type at its position.
 */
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
  public Object call(Object guildId, Object guildRow, Object channels, Object selectedChannelId, Object selectedVoiceChannelId, Object maps, Object mentionCounts, Object unreadChannelIds) {
    // The id arguments are unboxed from Long, so a null in any of them throws
    // NullPointerException. A value at the wrong position fails its cast with ClassCastException.
    return new ChannelsListState(((Long) guildId).longValue(), (ChannelsListState.ChannelsGuildRow) guildRow, (Map) channels, ((Long) selectedChannelId).longValue(), ((Long) selectedVoiceChannelId).longValue(),
        (ChannelsListState.ChannelMaps) maps, (Map) mentionCounts, (Set) unreadChannelIds);
  }
}
