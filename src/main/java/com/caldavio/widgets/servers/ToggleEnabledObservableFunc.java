package com.caldavio.widgets.servers;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;

import rx.functions.Func1;
import rx.Observable;

final class ToggleEnabledObservableFunc implements Func1<Boolean, Observable<WidgetServerSettingsIntegrations.Model>> {
  private final long guildId;

  ToggleEnabledObservableFunc(long guildId) {
    this.guildId = guildId;
  }

  @Override
  public final Observable<WidgetServerSettingsIntegrations.Model> call(Boolean enabled) {
    // False gives a null model, which leaves the screen as it is; a null Boolean throws
    // NullPointerException when unboxed here.
    return !enabled
        ? Observable.just(null)
        : Observable
        .combineLatest(StoreStream.getGuildIntegrations().fetchIntegrations(guildId), StoreStream.getGuilds().getRoles(guildId), StoreStream.getGuilds().get(guildId),
            IntegrationsModelCombiner.getInstance()).compose(AppTransformers.computationDistinctUntilChanged());
  }
}
