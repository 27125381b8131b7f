/*
 * Ignores its input and always returns the ack given at construction, so every emission is
 * replaced by that ack.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

final class ConstantAckFunction implements rx.functions.Func1<Object, ModelAppAck> {
    private final ModelAppAck ack;

    @Override
    public final ModelAppAck call(Object ignored) {
        return ack;
    }

    ConstantAckFunction(ModelAppAck ack) {
        this.ack = ack;
    }
}
