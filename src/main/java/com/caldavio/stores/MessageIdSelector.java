/*
 * A shared stateless singleton that extracts a minimal message's id; MinimalMessageMerger uses it
 * as the value function when collecting ids per channel.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;

final class MessageIdSelector implements rx.functions.Func1<ModelAppMessage.Minimal, Long> {
    private static final MessageIdSelector instance = new MessageIdSelector();

    public static rx.functions.Func1<ModelAppMessage.Minimal, Long> getInstance() {
        return instance;
    }

    private MessageIdSelector() {
    }

    @Override
    public final Long call(ModelAppMessage.Minimal message) {
        return message.getId();
    }
}
