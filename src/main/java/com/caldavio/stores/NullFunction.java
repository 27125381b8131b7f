/*
 * A shared function that maps every input to null, which discards an emission's value while
 * keeping its timing.
 */
package com.caldavio.stores;

final class NullFunction implements rx.functions.Func1<Object, Object> {
    private static final NullFunction instance = new NullFunction();

    public static rx.functions.Func1<Object, Object> getInstance() {
        return instance;
    }

    private NullFunction() {
    }

    @Override
    public final Object call(Object ignored) {
        return null;
    }
}
