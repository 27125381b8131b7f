package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

import java.util.Map;

import rx.b.h;

public final class MergedAcksFunction implements h<com.a.a.e_2<ModelAppAck>, Map<Long, ModelAppAck>, Object> {
    private static final MergedAcksFunction instance = new MergedAcksFunction();

    /**
     * Arguments reach createMergedAcks in reverse order: the existing map first, then the new
     * acks.
     */
    @Override
    public final Object call(com.a.a.e_2<ModelAppAck> newAcks, Map<Long, ModelAppAck> acks) {
        return ModelAppAck.createMergedAcks(acks, newAcks);
    }

    public static h<com.a.a.e_2<ModelAppAck>, Map<Long, ModelAppAck>, Object> getInstance() {
        return instance;
    }

    private MergedAcksFunction() {
    }
}
