/*
 * A shared singleton that forwards each Boolean emission to
 * NotificationStore.Settings.handleEnabled and returns that result untyped.
 */
package com.caldavio.stores;

final class PushSettingsBoolMapper implements rx.functions.Func1<Boolean, Object> {
    private static final PushSettingsBoolMapper instance = new PushSettingsBoolMapper();

    public static rx.functions.Func1<Boolean, Object> getInstance() {
        return instance;
    }

    private PushSettingsBoolMapper() {
    }

    @Override
    public final Object call(Boolean enabled) {
        return NotificationStore.Settings.handleEnabled(enabled);
    }
}
