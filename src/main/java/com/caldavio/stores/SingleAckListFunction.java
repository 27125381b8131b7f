package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

/**
 * Wraps one ack in a one-element stream so it can share the list merge path.
 */
public final class SingleAckListFunction implements rx.b.g<ModelAppAck, com.a.a.e_2<ModelAppAck>> {
    private static final SingleAckListFunction instance = new SingleAckListFunction();

    public static rx.b.g<ModelAppAck, com.a.a.e_2<ModelAppAck>> getInstance() {
        return instance;
    }

    private SingleAckListFunction() {
    }

    @Override
    public final com.a.a.e_2<ModelAppAck> call(ModelAppAck ack) {
        return com.a.a.e_2.d(new ModelAppAck[]{ack});
    }
}
