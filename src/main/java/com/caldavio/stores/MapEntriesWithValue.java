/*
 * Rx function that turns an emitted Map into an Observable of a new map keeping only entries whose
 * Integer value equals the stored value; with value 3, {1=3, 2=5} gives {1=3}.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class MapEntriesWithValue implements Func1 {
    private final int value;

    MapEntriesWithValue(int value) {
        this.value = value;
    }

    @Override
    public final Object call(Object obj) {
        return Observable.from(((Map) obj).entrySet()).filter(new MapEntryValueMatcher(this.value)).toMap(MapEntryKeySelector.getInstance(), MapEntryValueSelector.getInstance());
    }
}
