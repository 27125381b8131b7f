/*
 * A shared singleton that combines a stream of new acks with the current ack map; the call swaps
 * the argument order, passing the map first and the stream second to ModelAppAck.createMergedAcks.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

import java.util.Map;

import rx.functions.Func2;

public final class MergedAcksFunction implements Func2<com.annimon.stream.Stream<ModelAppAck>, Map<Long, ModelAppAck>, Object> {
    private static final MergedAcksFunction instance = new MergedAcksFunction();

    @Override
    public final Object call(com.annimon.stream.Stream<ModelAppAck> newAcks, Map<Long, ModelAppAck> acks) {
        return ModelAppAck.createMergedAcks(acks, newAcks);
    }

    public static Func2<com.annimon.stream.Stream<ModelAppAck>, Map<Long, ModelAppAck>, Object> getInstance() {
        return instance;
    }

    private MergedAcksFunction() {
    }
}
