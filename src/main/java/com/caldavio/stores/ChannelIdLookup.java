/*
 * Returns the value stored under the constructor's id in the given Long map, or null when the map
 * has no entry.
 */
package com.caldavio.stores;

import java.util.Map;

final class ChannelIdLookup implements rx.functions.Func1<Map<Long, Long>, Long> {
    private final long id;

    @Override
    public final Long call(Map<Long, Long> mostRecentIds) {
        return mostRecentIds.get(id);
    }

    ChannelIdLookup(long id) {
        this.id = id;
    }
}
