package com.caldavio.stores;

/**
 * Writes each received token to the notification token preference.
 */
final class TokenStoreAction implements rx.b.b_2<String> {
    private static final TokenStoreAction instance = new TokenStoreAction();

    public static rx.b.b_2<String> getInstance() {
        return instance;
    }

    private TokenStoreAction() {
    }

    @Override
    public final void call(String token) {
        NotificationStore.Preferences.getTokenPref().set(token);
    }
}
