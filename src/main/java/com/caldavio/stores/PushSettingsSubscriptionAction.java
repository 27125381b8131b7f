package com.caldavio.stores;

/**
 * Hands each new subscription to NotificationStore.Preferences for storage.
 */
final class PushSettingsSubscriptionAction implements rx.functions.Action1<rx.m> {
    private static final PushSettingsSubscriptionAction instance = new PushSettingsSubscriptionAction();

    public static rx.functions.Action1<rx.m> getInstance() {
        return instance;
    }

    private PushSettingsSubscriptionAction() {
    }

    @Override
    public final void call(rx.m subscription) {
        NotificationStore.Preferences.setSubscription(subscription);
    }
}
