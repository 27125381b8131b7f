/*
 * Shared stateless Rx function that takes an emitted Map.Entry and returns its key; a non-entry
 * input throws ClassCastException.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.functions.Func1;

final class MapEntryKeyGetter implements Func1 {
    private static final MapEntryKeyGetter INSTANCE = new MapEntryKeyGetter();

    private MapEntryKeyGetter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        return ((Map.Entry) obj).getKey();
    }
}
