/*
 * Rx function that looks up the stored channel id in an emitted Map and returns that ModelChannel,
 * or null when the id is absent.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

import java.util.Map;

import rx.functions.Func1;

final class ChannelMapLookup implements Func1 {
    private final Long channelId;

    ChannelMapLookup(Long channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Object call(Object obj) {
        return (ModelChannel) ((Map) obj).get(this.channelId);
    }
}
