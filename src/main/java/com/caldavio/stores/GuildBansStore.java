/*
 * Keeps banned users per guild under one lock and publishes the whole guild-to-users map through a
 * BehaviorSubject, which hands new subscribers the latest value. Observing a guild starts a REST
 * load whose handler merges the returned users into a fresh copy of that guild's map, and lifting
 * a ban copies the map without that user. Both paths then emit, and each subscriber sees only its
 * own guild's map.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class GuildBansStore {
    final Object lock;
    Map<Long, Map<Long, ModelUser>> bans;
    private final Subject<Map<Long, Map<Long, ModelUser>>, Map<Long, Map<Long, ModelUser>>> bansSubject;

    public GuildBansStore() {
        this.lock = new Object[0];
        this.bans = new HashMap<>();
        this.bansSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
    }

    public final Observable<Map<Long, ModelUser>> observeBans(long guildId) {
        synchronized (this.lock) {
            RestAPI.getApi().getBans(guildId).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.subscribe(new BansLoadHandler(this, guildId), getClass()));
            // Each guild's map is replaced by a new HashMap, and HashMap equality compares
            // contents, so a reload that adds no new users yields an equal map and is not
            // re-emitted here.
            return this.bansSubject.map(new GuildBansSelector(guildId)).distinctUntilChanged();
        }
    }

    /**
     * Drops a user from the guild's bans once the ban is lifted; later loads only add users.
     */
    public final void handleBanRemove(long guildId, long userId) {
        synchronized (this.lock) {
            if (this.bans.containsKey(guildId)) {
                Map<Long, ModelUser> guildBans = new HashMap<>(this.bans.get(guildId));
                guildBans.remove(userId);
                this.bans.put(guildId, guildBans);
                emitBans();
            }
        }
    }

    final void emitBans() {
        this.bansSubject.onNext(this.bans);
    }
}
