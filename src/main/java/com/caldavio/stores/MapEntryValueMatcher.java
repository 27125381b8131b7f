/*
 * Rx predicate that is true when an emitted Map.Entry has an Integer value equal to the stored
 * int; a null value throws on unboxing.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.functions.Func1;

final class MapEntryValueMatcher implements Func1 {
    private final int value;

    MapEntryValueMatcher(int value) {
        this.value = value;
    }

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(((Integer) ((Map.Entry) obj).getValue()).intValue() == this.value);
    }
}
