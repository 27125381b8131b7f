/*
 * Keeps each channel's messages in memory in id order and publishes a map from channel to message
 * list through a replaying subject. publishChanges rebuilds the lists only for dirty channels and
 * reuses the previous snapshot's lists for the rest. After each publish it tries to persist a
 * trimmed copy to a preference. The copy is written at most once a minute under the lock;
 * otherwise a single pending timer retries later through FlushTask.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.utilities.mg_preference.MGPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

final class MessageCacheStore {
    // fields
    final Object lock = new Object[0];
    /**
     * Insertion-ordered, so the flush walks it from the end and favours the channels added most
     * recently.
     */
    final LinkedHashMap<Long, TreeMap<Long, ModelMessage>> messagesByChannel = new LinkedHashMap<>();
    /**
     * The BehaviorSubject replays the last map to new subscribers, and the serialized wrapper lets
     * onNext arrive from several threads.
     */
    final rx.subjects.Subject<Map<Long, List<ModelMessage>>, Map<Long, List<ModelMessage>>> messageSubject =
            new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create());
    long selectedChannelId;
    long lastFlushId;
    /**
     * Each id here needs an entry in messagesByChannel; otherwise the lookup in publishChanges
     * returns null and reading its values throws.
     */
    final Set<Long> dirtyChannelIds = new HashSet<Long>();
    final Set<Long> pendingChannelIds = new HashSet<Long>();
    boolean active;
    private Map<Long, List<ModelMessage>> snapshot = Collections.emptyMap();
    Map<String, Long> channelIdsByName = new HashMap<String, Long>();
    /**
     * Starts at construction time, so nothing is persisted during the first minute.
     */
    private long lastFlushTime = System.currentTimeMillis();
    private rx.Subscription flushTimer;

    final void publishChanges(boolean force) {
        long channelId;

        // With no changes and no forced publish, subscribers get no duplicate emission.
        if (dirtyChannelIds.isEmpty() && !force) {
            return;
        }

        HashMap hashMap = new HashMap();
        for (Long dirtyId : dirtyChannelIds) {
            channelId = dirtyId;
            TreeMap treeMap = messagesByChannel.get(channelId);
            ArrayList messages = new ArrayList(treeMap.values());
            hashMap.put(channelId, messages);
        }

        // Channels that are not dirty keep the list object from the previous snapshot, so only
        // changed channels are copied.
        for (Map.Entry entry : snapshot.entrySet()) {
            channelId = (long) (entry.getKey());
            if (!dirtyChannelIds.contains(channelId)) {
                hashMap.put(channelId, entry.getValue());
            }
        }
        dirtyChannelIds.clear();
        snapshot = hashMap;
        messageSubject.onNext(hashMap);

        maybeFlushCache();
    }

    // Persists the newest messages of up to 8 channels at most once a minute; otherwise schedules a later attempt.
    final void maybeFlushCache() {
        synchronized(lock){

            long currentTime;

            if (!active) {
                return;
            }

            currentTime = System.currentTimeMillis();
            // The comparison is strict: exactly 60000 ms after the last flush still takes the
            // scheduling branch, with a delay of 1000 ms.
            if ((60000 + this.lastFlushTime) < currentTime) {
                this.lastFlushTime = currentTime;
                Map cache = new HashMap();

                int remainingChannels = 8;
                ArrayList messages;

                ArrayList wrapped = new ArrayList(messagesByChannel.entrySet());
                final ListIterator<Map.Entry<Long, TreeMap<Long, ModelMessage>>> iter = wrapped.listIterator(messagesByChannel.size());


                // Walks backwards from the last entry, so the most recently inserted channels are
                // persisted first.
                while (iter.hasPrevious() && remainingChannels > 0) {
                    Map.Entry entry = iter.previous();
                    long channelId = (long) (entry.getKey());
                    TreeMap messagesById = (TreeMap) (entry.getValue());
                    // Empty channels are skipped without using up one of the 8 slots.
                    if (messagesById.size() <= 0) {
                        continue;
                    }
                    int keepLimit = 10;
                    if (channelId == this.selectedChannelId) {
                        keepLimit = 20;
                    }
                    messages = new ArrayList<ModelMessage>(messagesById.values());
                    // Example: a selected channel with 35 messages gives retentionCount 15, so the
                    // sublist from 15 to 35 keeps the 20 highest ids; with 6 messages the count is
                    // 0 and all 6 are kept.
                    int retentionCount = Math.max(0, messagesById.size() - keepLimit);

                    cache.put(channelId, new ArrayList<>(messages.subList(retentionCount, messagesById.size())));
                    --remainingChannels;
                }

                // Writes the preference only when the trimmed map differs from the last one
                // written.
                if(!this.lastCache.equals(cache)){
                    this.lastCache = cache;
                    this.cache.set(this.lastCache);
                }
            }
            else {
                long nextFlushAt = this.lastFlushTime + 60000;
                // The extra 1000 ms puts the retry past the one-minute window; for example, a last
                // flush at 0 and a current time of 45000 give a delay of 16000.
                long delay = nextFlushAt - currentTime + 1000;
                // Cancelling the old timer keeps at most one retry pending.
                if (this.flushTimer != null) {
                    this.flushTimer.unsubscribe();
                }
                this.flushTimer = Observable.just(null)
                        .delay(delay, TimeUnit.MILLISECONDS)
                        .subscribe(new FlushTask(this), NoOpAction.getInstance());
            }
            return ;
        }
    }

    final MGPreference<Map<Long, List<ModelMessage>>> cache = MGPreference.create("STORE_MESSAGES_CACHE_V15",
            new HashMap(), 10000);
    private Map<Long, List<ModelMessage>> lastCache = Collections.emptyMap();
}
