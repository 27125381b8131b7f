/*
 * A shared action that writes each received token string into the token preference of the
 * notification store.
 */
package com.caldavio.stores;

final class TokenStoreAction implements rx.functions.Action1<String> {
    private static final TokenStoreAction instance = new TokenStoreAction();

    public static rx.functions.Action1<String> getInstance() {
        return instance;
    }

    private TokenStoreAction() {
    }

    @Override
    public final void call(String token) {
        NotificationStore.Preferences.getTokenPref().set(token);
    }
}
