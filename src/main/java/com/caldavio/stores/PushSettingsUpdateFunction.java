/*
 * A shared singleton that passes three Booleans and a token string to
 * NotificationStore.Settings.buildSettings, in the given order with the token second, and returns
 * the result.
 */
package com.caldavio.stores;

final class PushSettingsUpdateFunction implements rx.functions.Func4<Boolean, String, Boolean, Boolean, Object> {
    private static final PushSettingsUpdateFunction instance = new PushSettingsUpdateFunction();

    public static rx.functions.Func4<Boolean, String, Boolean, Boolean, Object> getInstance() {
        return instance;
    }

    private PushSettingsUpdateFunction() {
    }

    @Override
    public final Object call(Boolean first, String token, Boolean third, Boolean fourth) {
        return NotificationStore.Settings.buildSettings(first, token, third, fourth);
    }
}
