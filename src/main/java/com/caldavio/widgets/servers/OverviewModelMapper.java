/*
 * Turns a guild into the Observable of overview Models that
 * WidgetServerSettingsOverview.observeStoredGuild returns for it.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every call; the argument must be a ModelGuild.
 */
final class OverviewModelMapper implements Func1<ModelGuild, Observable<WidgetServerSettingsOverview.Model>> {
   private static final OverviewModelMapper instance = new OverviewModelMapper();

   private OverviewModelMapper() {
   }

   public static Func1<ModelGuild, Observable<WidgetServerSettingsOverview.Model>> getInstance() {
      return instance;
   }

   @Override
   public final Observable<WidgetServerSettingsOverview.Model> call(ModelGuild guild) {
      // All the work is delegated, so what happens for a null guild depends on observeStoredGuild.
      return WidgetServerSettingsOverview.observeStoredGuild(guild);
   }
}
