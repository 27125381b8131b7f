package com.caldavio.widgets.channels;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelChannel;

import java.util.Collection;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns each channel emission into the permissions overview item stream. A null channel takes the
 * Observable.just(null) branch.
 */
final class ChannelOverwritesLoader implements Func1 {
  private final long channelId;

  ChannelOverwritesLoader(long channelId) {
    this.channelId = channelId;
  }

  @Override
  public final Object call(Object value) {
    ModelChannel channel = (ModelChannel)value;
    Observable observable;
    if (channel == null) {
      observable = Observable.just(null);
    } else {
      // Collects the ids of the channel's member overwrites, for the user lookup below.
      Collection<Long> overwriteIds = WidgetChannelSettingsPermissionsOverview.OverviewItem.getOverwriteIds(channel, WidgetChannelSettingsPermissionsOverview.OverviewItem.TYPE_MEMBER);
      // Sources are guild, user, permissions, roles, members, matching OverviewItemFactory's
      // parameter order.
      observable = Observable.combineLatest(StoreStream.getGuilds().get(channel.getGuildId()), StoreStream.getUsers().getMe(false),
          StoreStream.getPermissions().getForChannel(channelId), StoreStream.getGuilds().getRoles(channel.getGuildId()),
          StoreStream.getUsers().get(overwriteIds).switchMap(MemberListSorter.getInstance()), new OverviewItemFactory(channel));
    }
    return observable;
  }
}
