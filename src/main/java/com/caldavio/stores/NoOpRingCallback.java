/*
 * Shared handler that ignores the ring response, passed by StoreCalls.ring only when it is given a
 * non-null context.
 */
package com.caldavio.stores;

import rx.functions.Action1;

final class NoOpRingCallback implements Action1<Object> {
    private static final NoOpRingCallback instance;

    private NoOpRingCallback() {
    }

    static {
        instance = new NoOpRingCallback();
    }

    @Override
    public final void call(Object obj) {
    }

    public static Action1<Object> getInstance() {
        return instance;
    }
}
