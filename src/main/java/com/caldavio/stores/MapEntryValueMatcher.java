package com.caldavio.stores;

import java.util.Map;

import rx.functions.Func1;

/**
 * Tests whether an entry's Integer value equals the captured int.
 */
final class MapEntryValueMatcher implements Func1 {
    private final int arg$1;

    MapEntryValueMatcher(int i) {
        this.arg$1 = i;
    }

    @Override
    public final Object call(Object x$0) {
        // Compares unboxed ints, so 1000 matches 1000 even outside the Integer cache; a null value
        // throws.
        return Boolean.valueOf(((Integer) ((Map.Entry) x$0).getValue()).intValue() == this.arg$1);
    }
}
