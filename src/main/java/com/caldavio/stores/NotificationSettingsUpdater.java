/*
 * A shared singleton that forwards seven Boolean values, unchanged and in order, to
 * NotificationClient.updateSettings and returns the result; its Func7 shape fits combining seven
 * Boolean observables into one call.
 */
package com.caldavio.stores;

import com.caldavio.utilities.fcm.NotificationClient;

final class NotificationSettingsUpdater implements rx.functions.Func7<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Object> {
    private static final NotificationSettingsUpdater instance = new NotificationSettingsUpdater();

    public static rx.functions.Func7<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Object> getInstance() {
        return instance;
    }

    private NotificationSettingsUpdater() {
    }

    @Override
    public final Object call(Boolean first, Boolean second, Boolean third, Boolean fourth, Boolean fifth, Boolean sixth, Boolean seventh) {
        return NotificationClient.updateSettings(first, second, third, fourth, fifth, sixth, seventh);
    }
}
