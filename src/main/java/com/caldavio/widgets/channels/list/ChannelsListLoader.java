package com.caldavio.widgets.channels.list;

import com.caldavio.stores.StoreStream;
import com.caldavio.stores.UnreadStateHolder;

import rx.Observable;
import rx.functions.Func1;

final class ChannelsListLoader implements Func1 {
  private static final ChannelsListLoader INSTANCE;

  static {
    INSTANCE = new ChannelsListLoader();
  }

  private ChannelsListLoader() {
  }

  public static Func1 lambdaFactory$() {
    return INSTANCE;
  }

  // Combines the store streams for the given id into a single list state.
  @Override
  public Object call(Object id) {
    // Every per-id store stream below is queried with this one unboxed id, so they all describe
    // the same id.
    long longValue = (Long) id;
    // The argument order must match ChannelsListCombiner.call: id, guild row, channels map, two
    // Long ids, channel maps, states map, then the set. Any reordering turns into a
    // ClassCastException there.
    return Observable.a(Observable.just(longValue),
        Observable.a(StoreStream.getGuilds().get(longValue).b(NonNullGuildFilter.lambdaFactory$()), StoreStream.getUsers().getMe(true), StoreStream.getGuildInfo().getMap(longValue),
        StoreStream.getGuildInfo().getCount(longValue), StoreStream.getUserGuildSettings().get(longValue), GuildRowCombiner.getInstance()).xK(), StoreStream.getChannels().get(longValue, null), (Observable) StoreStream.getSelection().idStream,
        StoreStream.getCurrentIds().getId(), Observable.a(StoreStream.getGuildMaps().get(longValue), StoreStream.getUsers().get(), StoreStream.getGuilds().getMap(longValue), ChannelMapsCombiner.getInstance()).xK(),
        StoreStream.getStates().getAll(), UnreadStateHolder.Provider.getInstance().get(), ChannelsListCombiner.getInstance());
  }
}
