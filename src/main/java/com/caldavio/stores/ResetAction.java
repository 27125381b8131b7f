/*
 * Rx action that ignores the emitted value and clears the held session's auth token by setting it
 * to null.
 */
package com.caldavio.stores;

import rx.functions.Action1;

final class ResetAction implements Action1 {
    private final AuthSession session;

    ResetAction(AuthSession session) {
        this.session = session;
    }

    @Override
    public final void call(Object obj) {
        this.session.setAuthToken(null);
    }
}
