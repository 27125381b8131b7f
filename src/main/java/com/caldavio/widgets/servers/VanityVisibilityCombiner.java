/*
 * Decides, as a boxed Boolean from one shared instance, whether the vanity URL option is visible.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;

final class VanityVisibilityCombiner implements rx.functions.Func3 {
   private static final VanityVisibilityCombiner instance = new VanityVisibilityCombiner();

   private VanityVisibilityCombiner() {
   }

   public static rx.functions.Func3 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second, Object third) {
      ModelUser user = (ModelUser)first;
      Integer permissions = (Integer)second;
      ModelGuild guild = (ModelGuild)third;
      boolean visible;
      // Every part must hold: permissions and guild present, vanity URL enabled, and the user
      // either the owner or passing canAndIsElevated for 32 with their MFA flag and the guild's
      // MFA level. For example, if the vanity URL is disabled the result is false even for the
      // owner.
      if(permissions != null && guild != null && guild.isVanityUrlEnabled() && (guild.isOwner(user.getId()) || ModelPermissions.canAndIsElevated(32, permissions.intValue(), user.isMfaEnabled(), guild.getMfaLevel()))) {
         visible = true;
      } else {
         visible = false;
      }

      return Boolean.valueOf(visible);
   }
}
