package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;

import rx.Observable;

/**
 * Builds the settings source for one channel; the channel id is fixed at construction.
 */
final class TextChannelSettingsLoader implements rx.functions.Func1 {
  private final long channelId;

  @Override
  public final Object call(Object model) {
    long channelId = this.channelId;
    ModelChannel channel = (ModelChannel) model;
    // A null channel takes the Observable.just(null) branch and queries no store. Guild and guild settings
    // are looked up by the channel's guild id, permissions by the captured channel id.
    return channel == null ? Observable.just(null) : Observable.combineLatest(StoreStream.getGuilds().get(channel.getGuildId()), StoreStream.getUsers().getMe(false), StoreStream.getUserGuildSettings().get(channel.getGuildId()), StoreStream.getPermissions().getForChannel(channelId), new TextChannelSettingsCombiner(channel));
  }

  TextChannelSettingsLoader(long channelId) {
    this.channelId = channelId;
  }
}
