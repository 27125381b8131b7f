/*
 * Passes an ack unless ModelAppAck.isMessageIdNewer reports it newer than the ack given at
 * construction, with the incoming ack passed first.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

final class NotNewerAckFilter implements rx.functions.Func1<ModelAppAck, Boolean> {
    private final ModelAppAck ack;

    @Override
    public final Boolean call(ModelAppAck other) {
        return !ModelAppAck.isMessageIdNewer(other, ack);
    }

    NotNewerAckFilter(ModelAppAck ack) {
        this.ack = ack;
    }
}
