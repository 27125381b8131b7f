package com.caldavio.widgets.servers;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;

import rx.b.g;
import rx.f_2;

final class ToggleEnabledObservableFunc implements g<Boolean, Object> {
  private final long guildId;

  ToggleEnabledObservableFunc(long guildId) {
    this.guildId = guildId;
  }

  @Override
  public final Object call(Boolean enabled) {
    long guildId = this.guildId;
    // False returns null instead of a stream; a null Boolean throws NullPointerException when
    // unboxed here.
    return !enabled
        ? null
        : f_2
        .a(StoreStream.getGuildIntegrations().fetchIntegrations(guildId), StoreStream.getGuilds().getRoles(guildId), StoreStream.getGuilds().get(guildId),
            IntegrationsModelCombiner.getInstance()).a(AppTransformers.computationDistinctUntilChanged());
  }
}
