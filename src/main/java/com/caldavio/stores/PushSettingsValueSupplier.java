/*
 * Ignores its input and, on each call, returns whatever
 * NotificationStore.Settings.createSettingsObservable gives.
 */
package com.caldavio.stores;

final class PushSettingsValueSupplier implements rx.functions.Func1<Object, Object> {
    private static final PushSettingsValueSupplier instance = new PushSettingsValueSupplier();

    public static rx.functions.Func1<Object, Object> getInstance() {
        return instance;
    }

    private PushSettingsValueSupplier() {
    }

    @Override
    public final Object call(Object ignored) {
        return NotificationStore.Settings.createSettingsObservable();
    }
}
