/*
 * Maps a channel to a stream of add-role items. It combines the channel's guild, the current user,
 * the channel's permissions and the guild's sorted roles through AddRoleItemFactory, with roles
 * that already have an overwrite removed.
 */
package com.caldavio.widgets.channels;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelChannel;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns each channel emission into the add-role item stream. A null channel takes the
 * Observable.just(null) branch.
 */
final class ChannelRolesLoader implements Func1 {
  /**
   * Used only for the permissions lookup; the guild id comes from the emitted channel.
   */
  private final long channelId;

  ChannelRolesLoader(long channelId) {
    this.channelId = channelId;
  }

  @Override
  public final Object call(Object value) {
    ModelChannel channel = (ModelChannel)value;
    return channel == null ? Observable.just(null)
        : Observable.combineLatest(StoreStream.getGuilds().get(channel.getGuildId()), StoreStream.getUsers().getMe(false),
            StoreStream.getPermissions().getForChannel(channelId),
            StoreStream.getGuilds().getSortedRoles(channel.getGuildId()).switchMap(new RoleItemsLoader(channel)),
            new AddRoleItemFactory(channel));
  }
}
