package com.caldavio.stores;

/**
 * Ignores the emitted value and reloads AckStore on each call.
 */
public final class ReloadAction implements rx.b.b_2<Object> {
    private static final ReloadAction instance = new ReloadAction();

    public static rx.b.b_2<Object> getInstance() {
        return instance;
    }

    private ReloadAction() {
    }

    @Override
    public final void call(Object ignored) {
        AckStore.reload();
    }
}
