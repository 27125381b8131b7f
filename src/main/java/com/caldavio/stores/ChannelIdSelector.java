/*
 * A shared stateless singleton that extracts a minimal message's channel id; MinimalMessageMerger
 * uses it as the key function when collecting ids per channel.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;

final class ChannelIdSelector implements rx.functions.Func1<ModelAppMessage.Minimal, Long> {
    private static final ChannelIdSelector instance = new ChannelIdSelector();

    public static rx.functions.Func1<ModelAppMessage.Minimal, Long> getInstance() {
        return instance;
    }

    private ChannelIdSelector() {
    }

    @Override
    public final Long call(ModelAppMessage.Minimal message) {
        return message.getChannelId();
    }
}
