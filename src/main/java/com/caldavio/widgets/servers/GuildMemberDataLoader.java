package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;

import java.util.Collections;

import rx.b.g;
import rx.f_2;

/**
 * Builds one member model per user for a fixed guild; userId goes to the combiner together with
 * the emitted user.
 */
final class GuildMemberDataLoader implements g<ModelUser, Object> {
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
  public final Object call(ModelUser user) {
    // A null user returns null, not a combined result.
    if (user == null) {
      return null;
    }
    // Combines the guild, the user's computed member entry, roles and permissions into one model.
    return f_2.a(
        StoreStream.getGuilds().get(guildId),
        StoreStream.getGuilds()
            .getComputed(guildId, Collections.singletonList(user.getId()))
            .e(new ComputedMemberSelector(user)),
        StoreStream.getGuilds().getRoles(guildId),
        StoreStream.getPermissions().getForGuild(guildId),
        new GuildMemberModelCombiner(user, userId));
  }
}
