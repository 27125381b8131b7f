package com.caldavio.stores;

import rx.functions.Action1;

/**
 * Does nothing; one shared instance serves every caller.
 */
public final class NoOpAction2 implements Action1 {
    private static final NoOpAction2 INSTANCE = new NoOpAction2();

    private NoOpAction2() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
    }
}
