/*
 * Shared stateless Rx action whose call ignores every emitted value and has no effect.
 */
package com.caldavio.stores;

import rx.functions.Action1;

final class NoOpConsumer implements Action1 {
    private static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
    }
}
