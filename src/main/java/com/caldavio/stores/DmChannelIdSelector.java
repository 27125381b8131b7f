/*
 * Func1 that maps a channel type to the id given at construction when the type equals
 * ModelChannel.DM, and to 0 for any other type.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

/**
 * Yields the channel id only for the DM channel type, else 0.
 */
final class DmChannelIdSelector implements rx.functions.Func1<Integer, Long> {
    private final Long channelId;

    @Override
    public final Long call(Integer channelType) {
        return channelType.intValue() == ModelChannel.DM ? channelId.longValue() : 0L;
    }

    DmChannelIdSelector(Long channelId) {
        this.channelId = channelId;
    }
}
