/*
 * A shared singleton that derives acks from a payload through
 * ModelAppAck.getReadStatesPlusJoinedAtReadStates and returns the result untyped as Object.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;
import com.caldavio.models.domain.ModelPayload;

public final class ReadStatesMapper implements rx.functions.Func1<ModelPayload, Object> {
    private static final ReadStatesMapper instance = new ReadStatesMapper();

    public static rx.functions.Func1<ModelPayload, Object> getInstance() {
        return instance;
    }

    private ReadStatesMapper() {
    }

    @Override
    public final Object call(ModelPayload payload) {
        return ModelAppAck.getReadStatesPlusJoinedAtReadStates(payload);
    }
}
