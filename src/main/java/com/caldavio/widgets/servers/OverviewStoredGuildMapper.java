/*
 * Turns a guild into the guild Observable that WidgetServerSettingsOverview.observeUpdatedGuild
 * returns for it.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every call; the argument must be a ModelGuild.
 */
final class OverviewStoredGuildMapper implements Func1<ModelGuild, Observable<ModelGuild>> {
   private static final OverviewStoredGuildMapper instance = new OverviewStoredGuildMapper();

   private OverviewStoredGuildMapper() {
   }

   public static Func1<ModelGuild, Observable<ModelGuild>> getInstance() {
      return instance;
   }

   @Override
   public final Observable<ModelGuild> call(ModelGuild guild) {
      // Pure delegation: the resulting stream, and its behavior on a null guild, come entirely
      // from observeUpdatedGuild.
      return WidgetServerSettingsOverview.observeUpdatedGuild(guild);
   }
}
