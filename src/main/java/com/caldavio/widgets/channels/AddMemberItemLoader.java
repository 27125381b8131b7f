/*
 * Maps a channel to the add-member item stream, which merges the current user, the guild, the
 * channel's permissions and PermissionOverwriteSearch results in AddMemberItemFactory.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns each channel emission into one combined item stream for the add-member screen. A null
 * channel takes the Observable.just(null) branch and never subscribes to any store.
 */
final class AddMemberItemLoader implements Func1 {
  /**
   * Passed to both the guild store and PermissionOverwriteSearch.
   */
  private final long guildId;
  /**
   * Used only for the permissions lookup.
   */
  private final long channelId;
  private final Observable channelObservable;

  AddMemberItemLoader(long guildId, long channelId, Observable channelObservable) {
    this.guildId = guildId;
    this.channelId = channelId;
    this.channelObservable = channelObservable;
  }

  @Override
  public final Object call(Object value) {
    // combineLatest emits nothing until all four sources have emitted once, then reruns the
    // factory on any change; the 300 ms debounce turns emissions at 0, 100 and 200 ms into one 200
    // ms value at 500 ms, switchMap drops the search for any earlier value, and
    // distinctUntilChanged skips a result equal to the last.
    ModelChannel channel = (ModelChannel)value;
    // The four sources are listed as user, guild, permissions, items to match the parameter order
    // of AddMemberItemFactory; reordering them would break its casts.
    return channel == null ? Observable.just(null)
        : Observable.combineLatest(StoreStream.getUsers().getMe(false), StoreStream.getGuilds().get(guildId),
            StoreStream.getPermissions().getForChannel(channelId),
            channelObservable.debounce(300L, TimeUnit.MILLISECONDS).switchMap(new PermissionOverwriteSearch(guildId, channel)).distinctUntilChanged(),
            new AddMemberItemFactory(channel))
        .compose(AppTransformers.computationDistinctUntilChanged());
  }
}
