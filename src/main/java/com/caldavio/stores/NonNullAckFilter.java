/*
 * A shared filter that passes only non-null acks, such as screening out the null that AckLookup
 * returns when a map has no entry for the id.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

final class NonNullAckFilter implements rx.functions.Func1<ModelAppAck, Boolean> {
    private static final NonNullAckFilter instance = new NonNullAckFilter();

    public static rx.functions.Func1<ModelAppAck, Boolean> getInstance() {
        return instance;
    }

    private NonNullAckFilter() {
    }

    @Override
    public final Boolean call(ModelAppAck ack) {
        return ack != null;
    }
}
