package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.b.g;

/**
 * Holds no state, so one shared instance serves every call; the argument must be a ModelGuild.
 */
final class GuildIdMapper implements g {
   private static final GuildIdMapper instance = new GuildIdMapper();

   private GuildIdMapper() {
   }

   public static g lambdaFactory$() {
      return instance;
   }

   @Override
   public final Object call(Object guild) {
      return WidgetServerSettingsOverview.access$2000((ModelGuild)guild);
   }
}
