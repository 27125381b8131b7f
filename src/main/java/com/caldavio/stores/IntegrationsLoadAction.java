/*
 * Receives the REST list of integrations for one guild and indexes it by integration id. The
 * result is stored in GuildIntegrationStore under the guild id fixed at construction, and all of
 * this runs under the store's lock.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuildIntegration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class IntegrationsLoadAction implements rx.functions.Action1 {
  private final long guildId;
  private final GuildIntegrationStore store;

  IntegrationsLoadAction(GuildIntegrationStore store, long guildId) {
    this.store = store;
    this.guildId = guildId;
  }

  @Override
  public final void call(Object obj) {
    GuildIntegrationStore guildIntegrationStore = this.store;
    List<ModelGuildIntegration> list = (List<ModelGuildIntegration>) obj;
    synchronized (guildIntegrationStore.lock) {
      // A fresh map for each load replaces the guild's previous entry as a whole, so integrations
      // missing from the new list disappear; for a duplicate id, the last one in the list wins.
      Map<Long, ModelGuildIntegration> hashMap = new HashMap<>();
      for (ModelGuildIntegration modelGuildIntegration : list) {
        hashMap.put(Long.valueOf(modelGuildIntegration.getId()), modelGuildIntegration);
      }
      guildIntegrationStore.integrationsByGuild.put(Long.valueOf(this.guildId), hashMap);
      // Emits a copy, so later loads do not change what subscribers already hold.
      guildIntegrationStore.integrationsSubject.onNext(new HashMap<>(guildIntegrationStore.integrationsByGuild));
    }
  }
}
