package com.caldavio.widgets.channels.list;

import java.util.Map;

import rx.functions.Func3;

final class ChannelMapsCombiner implements Func3 {
  private static final ChannelMapsCombiner INSTANCE;

  static {
    INSTANCE = new ChannelMapsCombiner();
  }

  private ChannelMapsCombiner() {
  }

  public static Func3 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object voiceStatesValue, Object usersValue, Object membersValue) {
    Map voiceStates = (Map) voiceStatesValue;
    Map users = (Map) usersValue;
    Map members = (Map) membersValue;
    // The maps are passed in the order ChannelsListLoader lists the streams: the guild's voice
    // states, all users, then the guild's members.
    return new ChannelsListState.ChannelMaps(voiceStates, users, members);
  }
}
