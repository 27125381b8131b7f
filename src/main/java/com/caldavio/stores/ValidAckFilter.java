/*
 * A shared filter that passes only acks whose isValid returns true; a null ack throws a
 * NullPointerException here.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

public final class ValidAckFilter implements rx.functions.Func1<ModelAppAck, Boolean> {
    private static final ValidAckFilter instance = new ValidAckFilter();

    public static rx.functions.Func1<ModelAppAck, Boolean> getInstance() {
        return instance;
    }

    private ValidAckFilter() {
    }

    @Override
    public final Boolean call(ModelAppAck ack) {
        return ack.isValid();
    }
}
