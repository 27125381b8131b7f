/*
 * A shared action that hands each received subscription to
 * NotificationStore.Preferences.setSubscription, so the notification store keeps hold of it.
 */
package com.caldavio.stores;

final class PushSettingsSubscriptionAction implements rx.functions.Action1<rx.Subscription> {
    private static final PushSettingsSubscriptionAction instance = new PushSettingsSubscriptionAction();

    public static rx.functions.Action1<rx.Subscription> getInstance() {
        return instance;
    }

    private PushSettingsSubscriptionAction() {
    }

    @Override
    public final void call(rx.Subscription subscription) {
        NotificationStore.Preferences.setSubscription(subscription);
    }
}
