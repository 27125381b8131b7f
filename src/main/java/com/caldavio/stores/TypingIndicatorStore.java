/*
 * Tracks which users are typing in each channel and publishes that state as a map from channel id
 * to a set of user ids. handleTypingStart adds a user and arms a 10-second timer whose expiry
 * calls removeTypingUser; a new start for the same user cancels the earlier timer first. Both
 * paths change typingUsersByChannel only while holding lock and then publish a freshly copied
 * snapshot through typingUsersSubject, which hands the latest map to each new subscriber.
 * sendTyping separately posts a typing event for a channel through the REST API.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class TypingIndicatorStore {
    public static final Collection<Long> EMPTY_COLLECTION = new HashSet();
    /**
     * Guards typingUsersByChannel and the per-channel timer maps; handleTypingStart and
     * removeTypingUser both synchronize on it.
     */
    final Object lock = new Object[0];
    /**
     * The serialized wrapper delivers concurrent onNext calls one at a time; the BehaviorSubject
     * replays the latest snapshot to each new subscriber.
     */
    public final Subject<Map<Long, Set<Long>>, Map<Long, Set<Long>>> typingUsersSubject = new SerializedSubject<>(BehaviorSubject.create());

    /**
     * Per channel, maps user id to the pending removal timer; each inner map is created together
     * with that channel's user set.
     */
    final Map<Long, Map<Long, Subscription>> typingSubscriptions = new ConcurrentHashMap();

    /**
     * Live sets, changed only under lock; subscribers only ever receive copies.
     */
    final Map<Long, Set<Long>> typingUsersByChannel = new HashMap();
    final StoreStream stores;

    TypingIndicatorStore(StoreStream stores) {
        this.stores = stores;
        // Publishes an empty map at once so subscribers get a value before any typing event
        // arrives.
        publishSnapshot(true);
    }

    /**
     * Reads a published snapshot: a channel that never had a typer gets the shared empty set,
     * while a channel whose typers all expired keeps its entry and returns its own empty set.
     */
    public static Collection getTypingUserIds(long channelId, Map map) {
        return map.containsKey(Long.valueOf(channelId)) ? (Collection) map.get(Long.valueOf(channelId)) : EMPTY_COLLECTION;
    }

    public static void sendTyping(long channelId) {
        // A channel id of 0 sends no request.
        if (channelId != 0) {
            RestAPI.getApi().setUserTyping(channelId, new RestAPIParams.EmptyBody()).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.computation()).compose(AppTransformers.subscribeEmpty("typingEvent"));
        }
    }

    /**
     * Adds the user to the channel's typers; the user is removed 10 seconds after the latest
     * start, unless another start comes first.
     */
    final void handleTypingStart(ModelUser.Typing typing) {
        synchronized (this.lock) {
            // The first start in a channel creates both its user set and its timer map, so the
            // lookups below never meet a missing timer map.
            Set<Long> set = this.typingUsersByChannel.get(typing.getChannelId());
            if (set == null) {
                set = new HashSet<>();
                this.typingUsersByChannel.put(typing.getChannelId(), set);
                this.typingSubscriptions.put(typing.getChannelId(), new ConcurrentHashMap<>());
            }
            Subscription previous = this.typingSubscriptions.get(typing.getChannelId()).get(typing.getUserId());
            // Cancelling the old timer keeps an earlier start from removing the user before 10
            // seconds have passed since this one.
            if (previous != null) {
                previous.unsubscribe();
            }
            // Publishes only when the user is new to the set; a repeated start just restarts the
            // timer.
            if (set.add(typing.getUserId())) {
                publishSnapshot(true);
            }
            // Observable.timer runs on RxJava's computation scheduler, where removeTypingUser
            // takes the lock again; starts at t=0 and t=6 remove the user at t=16.
            putTypingSubscription(this, typing.getChannelId(), typing.getUserId(), Observable.timer(10, TimeUnit.SECONDS).subscribe(tick -> removeTypingUser(this, typing)));
        }
    }

    /**
     * Replaces any earlier timer for the user; the channel's timer map must already exist or this
     * throws NullPointerException.
     */
    static void putTypingSubscription(TypingIndicatorStore store, long channelId, long userId, Subscription subscription) {
        store.typingSubscriptions.get(channelId).put(userId, subscription);
    }

    /**
     * With force false nothing is published; every call here passes true.
     */
    final void publishSnapshot(boolean force) {
        if (force) {
            // Subscribers get copies of the per-channel sets.
            Map map = new HashMap<>();
            for (Map.Entry entry : this.typingUsersByChannel.entrySet()) {
                map.put(entry.getKey(), new HashSet((Collection) entry.getValue()));
            }
            this.typingUsersSubject.onNext(map);
        }
    }

    /**
     * Runs when a timer fires; if the user is already gone nothing is published, and the channel's
     * set stays in the map even when it becomes empty.
     */
    static void removeTypingUser(TypingIndicatorStore store, ModelUser.Typing typing) {
        synchronized (store.lock) {
            Set<Long> set = store.typingUsersByChannel.get(typing.getChannelId());
            if (set != null && set.contains(typing.getUserId())) {
                set.remove(typing.getUserId());
                store.publishSnapshot(true);
            }
        }
    }
}
