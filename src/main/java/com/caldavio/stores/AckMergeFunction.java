/*
 * A stateless shared singleton that passes a single ack and the current ack map, in that order, to
 * ModelAppAck.createMergedAck and returns the result untyped as Object.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

import java.util.Map;

import rx.functions.Func2;

public final class AckMergeFunction implements Func2<ModelAppAck, Map<Long, ModelAppAck>, Object> {
    private static final AckMergeFunction instance = new AckMergeFunction();

    public static Func2<ModelAppAck, Map<Long, ModelAppAck>, Object> getInstance() {
        return instance;
    }

    private AckMergeFunction() {
    }

    @Override
    public final Object call(ModelAppAck ack, Map<Long, ModelAppAck> acks) {
        return ModelAppAck.createMergedAck(ack, acks);
    }
}
