/*
 * Shared stateless Rx function that takes an emitted Map.Entry and returns its value, which is
 * null when the map holds null.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.functions.Func1;

final class MapEntryValueGetter implements Func1 {
    private static final MapEntryValueGetter INSTANCE = new MapEntryValueGetter();

    private MapEntryValueGetter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
