/*
 * Single shared Func1 that turns an id into the private-channels stream, switch-mapped through a
 * ChannelsMapFunc built for that id.
 */
package com.caldavio.widgets.channels.list;

import com.caldavio.stores.StoreStream;

import rx.functions.Func1;

final class ChannelLoadFunc implements Func1 {
  private static final ChannelLoadFunc INSTANCE;

  static {
    INSTANCE = new ChannelLoadFunc();
  }

  private ChannelLoadFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object id) {
    // The input must be a non-null Long, or the cast or unboxing throws.
    long guildId = (Long) id;
    return StoreStream.getChannels().getPrivateChannels().switchMap(new ChannelsMapFunc(guildId));
  }
}
