package com.caldavio.widgets.servers;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelUser;

import rx.b.g;

final class MfaLoader implements g {
   private final long guildId;

   MfaLoader(long guildId) {
      this.guildId = guildId;
   }

   @Override
   public final Object call(Object o) {
      long id = this.guildId;
      ModelUser user = (ModelUser)o;
      // Only the guild is looked up on each call; the user comes from the value passed in.
      return StoreStream.getGuilds().get(id).e(new SecurityDataMapper(user));
   }
}
