/*
 * Rx function that boxes the stored long key, looks it up in an emitted Map and returns the
 * Integer found, or null.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.functions.Func1;

final class MapLookupByKey implements Func1 {
    private final long key;

    MapLookupByKey(long key) {
        this.key = key;
    }

    @Override
    public final Object call(Object obj) {
        return (Integer) ((Map) obj).get(Long.valueOf(this.key));
    }
}
