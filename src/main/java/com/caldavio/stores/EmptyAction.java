package com.caldavio.stores;

/**
 * Ignores every value; used where a callback is required.
 */
final class EmptyAction implements rx.b.b_2<Object> {
    private static final EmptyAction instance = new EmptyAction();

    public static rx.b.b_2<Object> getInstance() {
        return instance;
    }

    private EmptyAction() {
    }

    @Override
    public final void call(Object ignored) {
    }
}
