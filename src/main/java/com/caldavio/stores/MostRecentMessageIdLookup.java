/*
 * For a channel id, observes the stored map of most recent ids and picks that channel's entry,
 * which is null when absent. It drops repeated values and turns each remaining value into an ack
 * built from the channel and message id.
 */
package com.caldavio.stores;

public final class MostRecentMessageIdLookup implements rx.functions.Func1<Long, Object> {
    private static final MostRecentMessageIdLookup instance = new MostRecentMessageIdLookup();

    public static rx.functions.Func1<Long, Object> getInstance() {
        return instance;
    }

    private MostRecentMessageIdLookup() {
    }

    @Override
    public final Object call(Long channelId) {
        return MostRecentIdsStore.MostRecentIdsHolder.getMostRecentIdsPref().get()
                .map(new ChannelIdLookup(channelId.longValue())).distinctUntilChanged().distinctUntilChanged()
                .map(new MostRecentAckFunction(channelId));
    }
}
