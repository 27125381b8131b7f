/*
 * A shared singleton action that accepts any value and does nothing with it.
 */
package com.caldavio.stores;

final class EmptyAction implements rx.functions.Action1<Object> {
    private static final EmptyAction instance = new EmptyAction();

    public static rx.functions.Action1<Object> getInstance() {
        return instance;
    }

    private EmptyAction() {
    }

    @Override
    public final void call(Object ignored) {
    }
}
