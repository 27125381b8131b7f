/*
 * Returns the ack stored in the given map under the constructor's id, boxed as the key, or null
 * when the map has no such entry.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;

import java.util.Map;

final class AckLookup implements rx.functions.Func1<Map<Long, ModelAppAck>, ModelAppAck> {
    private final long id;

    @Override
    public final ModelAppAck call(Map<Long, ModelAppAck> acks) {
        return acks.get(id);
    }

    AckLookup(long id) {
        this.id = id;
    }
}
