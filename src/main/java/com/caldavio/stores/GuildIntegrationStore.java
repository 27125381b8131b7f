/*
 * Caches integrations per guild, as guild id to (integration id to integration). fetchIntegrations
 * starts a REST load and returns a stream of that guild's entry. IntegrationsLoadAction fills the
 * cache under the same lock and emits a copy of the whole map.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuildIntegration;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class GuildIntegrationStore {
  final Object lock = new Object[0];
  Map<Long, Map<Long, ModelGuildIntegration>> integrationsByGuild = new HashMap();
  final rx.subjects.Subject<Map<Long, Map<Long, ModelGuildIntegration>>, Map<Long, Map<Long, ModelGuildIntegration>>> integrationsSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create(new HashMap<>()));

  public final Observable<Map<Long, ModelGuildIntegration>> fetchIntegrations(long guildId) {
    synchronized (this.lock) {
      requestIntegrations(guildId);
      // Until the load arrives the guild's entry is absent, so the mapping yields null.
      // distinctUntilChanged drops re-emissions caused by other guilds' loads, because this
      // guild's inner map stays the same.
      return this.integrationsSubject.map(new IntegrationsByGuildFunc(guildId)).distinctUntilChanged();
    }
  }

  final void requestIntegrations(long guildId) {
    RestAPI.getApi().getGuildIntegrations(guildId).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.subscribe(new IntegrationsLoadAction(this, guildId), getClass()));
  }
}
