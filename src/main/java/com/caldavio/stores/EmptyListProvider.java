/*
 * Shared stateless Rx function that ignores its input and returns Collections.emptyList(), an
 * immutable empty list.
 */
package com.caldavio.stores;

import java.util.Collections;

import rx.functions.Func1;

public final class EmptyListProvider implements Func1 {
    private static final EmptyListProvider INSTANCE = new EmptyListProvider();

    private EmptyListProvider() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object unused) {
        return Collections.emptyList();
    }
}
