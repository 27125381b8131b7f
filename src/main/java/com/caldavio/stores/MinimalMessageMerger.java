package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.utilities.app.AppCollectors;

import java.util.Map;

import rx.b.h;

public final class MinimalMessageMerger implements h<com.a.a.e_2<ModelAppMessage.Minimal>, Map<Long, Long>, Map<Long, Long>> {
    private static final MinimalMessageMerger instance = new MinimalMessageMerger();

    /**
     * Keeps only messages that pass StaleMessageFilter, then collects them by channel id and
     * message id together with mostRecentIds.
     */
    @Override
    public final Map<Long, Long> call(com.a.a.e_2<ModelAppMessage.Minimal> messages, Map<Long, Long> mostRecentIds) {
        return (Map) messages.a(new StaleMessageFilter(mostRecentIds))
                .a(AppCollectors.toMapThenPutAll(ChannelIdSelector.getInstance(), MessageIdSelector.getInstance(),
                        mostRecentIds));
    }

    public static h<com.a.a.e_2<ModelAppMessage.Minimal>, Map<Long, Long>, Map<Long, Long>> getInstance() {
        return instance;
    }

    private MinimalMessageMerger() {
    }
}
