/*
 * Shared function that ignores its argument and returns an observable emitting a single null, so
 * switching to it yields a null call.
 */
package com.caldavio.stores;

import rx.Observable;
import rx.functions.Func1;

final class NullObservableFunc implements Func1 {
    private static final NullObservableFunc instance;

    private NullObservableFunc() {
    }

    static {
        instance = new NullObservableFunc();
    }

    @Override
    public final Object call(Object obj) {
        return Observable.just(null);
    }

    public static Func1 getInstance() {
        return instance;
    }
}
