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
  public Object call(Object object, Object object2, Object object3) {
    Map map = (Map) object;
    Map map1 = (Map) object2;
    Map map2 = (Map) object3;
    // The maps are passed in the order ChannelsListLoader lists the streams: guild maps, all
    // users, then the guilds map for the id.
    return new ChannelsListState.ChannelMaps(map, map1, map2);
  }
}
