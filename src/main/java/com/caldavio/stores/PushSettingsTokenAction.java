/*
 * A shared action that passes each emitted token string to NotificationStore.Settings.handleToken.
 */
package com.caldavio.stores;

final class PushSettingsTokenAction implements rx.functions.Action1<String> {
    private static final PushSettingsTokenAction instance = new PushSettingsTokenAction();

    public static rx.functions.Action1<String> getInstance() {
        return instance;
    }

    private PushSettingsTokenAction() {
    }

    @Override
    public final void call(String token) {
        NotificationStore.Settings.handleToken(token);
    }
}
