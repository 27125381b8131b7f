/*
 * Builds the vanity URL screen data from a guild and a code string. The id comes from the
 * constructor and only the name comes from the guild.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

final class VanityUrlCombiner implements rx.functions.Func2 {
   private final long guildId;

   VanityUrlCombiner(long guildId) {
      this.guildId = guildId;
   }

   @Override
   public final Object call(Object first, Object second) {
      ModelGuild guild = (ModelGuild)first;
      String code = (String)second;
      return new WidgetServerSettingsVanityUrl.VanityUrlData(guildId, guild.getName(), code);
   }
}
