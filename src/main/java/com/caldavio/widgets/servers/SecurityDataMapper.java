/*
 * Builds the security screen's SecurityData from an emitted guild and the user given at
 * construction.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

/**
 * The security screen's data for the user and each guild emission; a missing guild gives null.
 */
final class SecurityDataMapper implements Func1<ModelGuild, WidgetServerSettingsSecurity.SecurityData> {
   private final ModelUser user;

   SecurityDataMapper(ModelUser user) {
      this.user = user;
   }

   @Override
   public final WidgetServerSettingsSecurity.SecurityData call(ModelGuild guild) {
      // Ownership is checked against this user's id. The last value is true only when
      // getMfaLevel() returns exactly 1, and any other level gives false.
      return guild == null ? null
          : new WidgetServerSettingsSecurity.SecurityData(guild.getId(), guild.getName(), guild.isOwner(user.getId()), user.isMfaEnabled(), guild.getMfaLevel() == 1);
   }
}
