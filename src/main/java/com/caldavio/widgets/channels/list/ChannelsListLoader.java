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

  public static Func1 getInstance() {
    return INSTANCE;
  }

  // Combines the store streams for the given id into a single list state.
  @Override
  public Object call(Object id) {
    // Every per-id store stream below is queried with this one unboxed id, so they all describe
    // the same id.
    long guildId = (Long) id;
    // The argument order must match ChannelsListCombiner.call: id, guild row, channels map, two
    // Long ids, channel maps, mention counts map, then the set. Any reordering turns into a
    // ClassCastException there.
    return Observable.combineLatest(Observable.just(guildId),
        Observable.combineLatest(StoreStream.getGuilds().get(guildId).filter(NonNullGuildFilter.getInstance()), StoreStream.getUsers().getMe(true), StoreStream.getPermissions().getForChannels(guildId),
        StoreStream.getPermissions().getForGuild(guildId), StoreStream.getUserGuildSettings().get(guildId), GuildRowCombiner.getInstance()).distinctUntilChanged(), StoreStream.getChannels().get(guildId, null), StoreStream.getChannelsSelected().getId(),
        StoreStream.getVoiceChannelSelected().getId(), Observable.combineLatest(StoreStream.getVoiceStates().get(guildId), StoreStream.getUsers().get(), StoreStream.getGuilds().getComputed(guildId), ChannelMapsCombiner.getInstance()).distinctUntilChanged(),
        StoreStream.getMentions().getCounts(), UnreadStateHolder.Provider.getInstance().get(), ChannelsListCombiner.getInstance());
  }
}
