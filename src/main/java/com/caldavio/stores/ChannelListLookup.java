/*
 * Picks the channel list stored under the channel id given at construction from a Long-keyed map,
 * and returns null when the map has no entry.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

import java.util.List;
import java.util.Map;

public final class ChannelListLookup implements rx.functions.Func1<Map<Long, List<ModelChannel>>, List<ModelChannel>> {
    private final long channelId;

    @Override
    public final List<ModelChannel> call(Map<Long, List<ModelChannel>> channelsById) {
        return channelsById.get(channelId);
    }

    public ChannelListLookup(long channelId) {
        this.channelId = channelId;
    }
}
