/*
 * Picks the message list stored under the channel id given at construction from a Long-keyed map,
 * and returns null when the map has no entry.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelMessage;

import java.util.List;
import java.util.Map;

public final class ChannelMessagesLookup implements rx.functions.Func1<Map<Long, List<ModelMessage>>, List<ModelMessage>> {
    private final long channelId;

    @Override
    public final List<ModelMessage> call(Map<Long, List<ModelMessage>> messagesByChannel) {
        return messagesByChannel.get(channelId);
    }

    public ChannelMessagesLookup(long channelId) {
        this.channelId = channelId;
    }
}
