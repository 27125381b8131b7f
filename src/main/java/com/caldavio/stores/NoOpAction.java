/*
 * A shared error handler that swallows every Throwable; MessageCacheStore passes it so that a
 * failed delayed flush is ignored.
 */
package com.caldavio.stores;

final class NoOpAction implements rx.functions.Action1<Throwable> {
    private static final NoOpAction instance = new NoOpAction();

    public static rx.functions.Action1<Throwable> getInstance() {
        return instance;
    }

    private NoOpAction() {
    }

    @Override
    public final void call(Throwable error) {
    }
}
