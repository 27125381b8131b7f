/*
 * Rx predicate that returns Boolean true only when the emitted Integer equals 3, so 3 gives true
 * and 4 false; a null input throws.
 */
package com.caldavio.stores;

import rx.functions.Func1;

/**
 * Stateless; getInstance always returns the same instance.
 */
final class IntegerEqualsThree implements Func1 {
    private static final IntegerEqualsThree INSTANCE = new IntegerEqualsThree();

    private IntegerEqualsThree() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(((Integer) obj).equals(Integer.valueOf(3)));
    }
}
