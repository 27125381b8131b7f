/*
 * Builds an ack from the channel id given at construction and each emitted message id, through
 * ModelAppAck.createWithMostRecentMessageId.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

final class MostRecentAckFunction implements rx.functions.Func1<Long, ModelAppAck> {
    private final Long channelId;

    @Override
    public final ModelAppAck call(Long messageId) {
        return ModelAppAck.createWithMostRecentMessageId(channelId, messageId);
    }

    MostRecentAckFunction(Long channelId) {
        this.channelId = channelId;
    }
}
