/*
 * Keeps only the minimal messages whose id ModelMessage.compare ranks above the id stored for
 * their channel in the given map. It then collects them with AppCollectors.toMapThenPutAll, using
 * the channel id as key, the message id as value, and the given map as the third argument. The raw
 * cast to Map relies on that collector producing a map.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.utilities.app.AppCollectors;

import java.util.Map;

import rx.functions.Func2;

public final class MinimalMessageMerger implements Func2<com.annimon.stream.Stream<ModelAppMessage.Minimal>, Map<Long, Long>, Map<Long, Long>> {
    private static final MinimalMessageMerger instance = new MinimalMessageMerger();

    @Override
    public final Map<Long, Long> call(com.annimon.stream.Stream<ModelAppMessage.Minimal> messages, Map<Long, Long> mostRecentIds) {
        return (Map) messages.filter(new StaleMessageFilter(mostRecentIds))
                .collect(AppCollectors.toMapThenPutAll(ChannelIdSelector.getInstance(), MessageIdSelector.getInstance(),
                        mostRecentIds));
    }

    public static Func2<com.annimon.stream.Stream<ModelAppMessage.Minimal>, Map<Long, Long>, Map<Long, Long>> getInstance() {
        return instance;
    }

    private MinimalMessageMerger() {
    }
}
