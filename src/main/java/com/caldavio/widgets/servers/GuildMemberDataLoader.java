package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;

import java.util.Collections;

import rx.functions.Func1;
import rx.Observable;

/**
 * Builds one member model per user for a fixed guild; userId goes to the combiner together with
 * the emitted user.
 */
final class GuildMemberDataLoader implements Func1<ModelUser, Observable<WidgetServerSettingsEditMember.MemberItem>> {
  private final long userId;
  private final long guildId;

  /**
   * Guild comes first, then user; swapped longs still compile.
   */
  GuildMemberDataLoader(long guildId, long userId) {
    this.guildId = guildId;
    this.userId = userId;
  }

  @Override
  public final Observable<WidgetServerSettingsEditMember.MemberItem> call(ModelUser user) {
    // A null user gives a null model, not a combined result.
    if (user == null) {
      return Observable.just(null);
    }
    // Combines the guild, the user's computed member entry, roles and permissions into one model.
    return Observable.combineLatest(
        StoreStream.getGuilds().get(guildId),
        StoreStream.getGuilds()
            .getComputed(guildId, Collections.singletonList(user.getId()))
            .map(new ComputedMemberSelector(user)),
        StoreStream.getGuilds().getRoles(guildId),
        StoreStream.getPermissions().getForGuild(guildId),
        new GuildMemberModelCombiner(user, userId));
  }
}
