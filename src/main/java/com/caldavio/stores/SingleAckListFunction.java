/*
 * Wraps one ack in a one-element stream, so a single ack can go where a stream of acks is
 * expected, such as the first argument of MergedAcksFunction.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

public final class SingleAckListFunction implements rx.functions.Func1<ModelAppAck, com.annimon.stream.Stream<ModelAppAck>> {
    private static final SingleAckListFunction instance = new SingleAckListFunction();

    public static rx.functions.Func1<ModelAppAck, com.annimon.stream.Stream<ModelAppAck>> getInstance() {
        return instance;
    }

    private SingleAckListFunction() {
    }

    @Override
    public final com.annimon.stream.Stream<ModelAppAck> call(ModelAppAck ack) {
        return com.annimon.stream.Stream.of(new ModelAppAck[]{ack});
    }
}
