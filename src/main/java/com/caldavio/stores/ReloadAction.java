/*
 * A shared action that ignores its input and calls AckStore.reload each time it runs.
 */
package com.caldavio.stores;

public final class ReloadAction implements rx.functions.Action1<Object> {
    private static final ReloadAction instance = new ReloadAction();

    public static rx.functions.Action1<Object> getInstance() {
        return instance;
    }

    private ReloadAction() {
    }

    @Override
    public final void call(Object ignored) {
        AckStore.reload();
    }
}
