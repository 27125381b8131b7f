/*
 * Turns a user into a live member view for one guild. combineLatest joins the guild, that user's
 * computed member entry, the guild's permissions and its roles, and GuildMemberCombiner builds
 * each result with the same user.
 */
package com.caldavio.widgets.servers;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelUser;

import java.util.Collections;

import rx.functions.Func1;
import rx.Observable;

final class GuildMemberLoader implements Func1 {
   private final long guildId;

   GuildMemberLoader(long guildId) {
      this.guildId = guildId;
   }

   @Override
   public final Object call(Object o) {
      long id = this.guildId;
      ModelUser user = (ModelUser)o;
      return Observable.combineLatest(StoreStream.getGuilds().get(id), StoreStream.getGuilds().getComputed(id, Collections.singletonList(Long.valueOf(user.getId()))).map(new MemberComputedMapper(user)),
            StoreStream.getPermissions().getForGuild(id), StoreStream.getGuilds().getRoles(id), new GuildMemberCombiner(user));
   }
}
