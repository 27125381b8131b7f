package com.caldavio.widgets.channels;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelChannel;

import java.util.Collection;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns each channel emission into the permissions overview item stream. A null channel takes the
 * ak(null) branch.
 */
final class ChannelOverwritesLoader implements Func1 {
  private final long userId;

  ChannelOverwritesLoader(long userId) {
    this.userId = userId;
  }

  @Override
  public final Object call(Object value) {
    long userId = this.userId;
    ModelChannel channel = (ModelChannel)value;
    Observable observable;
    if (channel == null) {
      observable = Observable.just(null);
    } else {
      // Collects the ids passed with argument 1 from the channel's overwrites, for the user lookup
      // below.
      Collection<Long> overwriteIds = WidgetChannelSettingsPermissionsOverview.OverviewItem.getOverwriteIds(channel, 1);
      // Sources are guild, user, permissions, roles, members, matching OverviewItemFactory's
      // parameter order.
      observable = Observable.combineLatest(StoreStream.getGuilds().get(channel.getGuildId()), StoreStream.getUsers().getMe(false),
          StoreStream.getPermissions().getForChannel(userId), StoreStream.getGuilds().getRoles(channel.getGuildId()),
          StoreStream.getUsers().get(overwriteIds).switchMap(MemberListSorter.getInstance()), new OverviewItemFactory(channel));
    }
    return observable;
  }
}
