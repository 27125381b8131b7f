/*
 * Maps a user to the guild stream for guildId, and turns each guild emission into security data
 * through a SecurityDataMapper holding that user.
 */
package com.caldavio.widgets.servers;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class MfaLoader implements Func1 {
   private final long guildId;

   MfaLoader(long guildId) {
      this.guildId = guildId;
   }

   @Override
   public final Object call(Object o) {
      ModelUser user = (ModelUser)o;
      return StoreStream.getGuilds().get(guildId).map(new SecurityDataMapper(user));
   }
}
