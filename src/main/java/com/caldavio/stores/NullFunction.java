package com.caldavio.stores;

/**
 * Maps every value, including null, to null.
 */
final class NullFunction implements rx.b.g<Object, Object> {
    private static final NullFunction instance = new NullFunction();

    public static rx.b.g<Object, Object> getInstance() {
        return instance;
    }

    private NullFunction() {
    }

    @Override
    public final Object call(Object ignored) {
        return null;
    }
}
