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
  public Object call(Object id, Object map, Object selectedId, Object map2, Object map3, Object count) {
    // The count arrives as an Integer and is widened to long. The argument order follows the
    // Observable.a call in ChannelsMapFunc.
    return new ChannelsListState(((Long) id).longValue(), (Map) map, ((Long) selectedId).longValue(), (Map) map2, (Map) map3,
        ((Integer) count).longValue());
  }
}
