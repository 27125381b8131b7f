/*
 * Pairs a guild with the user's settings for it into a WidgetServerNotifications.Model. One
 * stateless instance is shared through getInstance.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUserGuildSettings;

final class GuildNotificationsCombiner implements rx.functions.Func2 {
   private static final GuildNotificationsCombiner instance = new GuildNotificationsCombiner();

   private GuildNotificationsCombiner() {
   }

   public static rx.functions.Func2 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second) {
      ModelGuild guild = (ModelGuild)first;
      ModelUserGuildSettings settings = (ModelUserGuildSettings)second;
      boolean hasBoth;
      // Both inputs must be present. If either is null the result is null rather than a Model with
      // a missing half, so downstream code must handle null.
      if(guild != null && settings != null) {
         hasBoth = true;
      } else {
         hasBoth = false;
      }

      if(hasBoth) {
         first = new WidgetServerNotifications.Model(guild, settings);
      } else {
         first = null;
      }

      return first;
   }
}
