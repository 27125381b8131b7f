package com.caldavio.stores;

import rx.functions.Action1;

/**
 * Ignores the emitted value and always clears the session.
 */
final class ResetAction implements Action1 {
    private final AuthSession arg$1;

    ResetAction(AuthSession authSession) {
        this.arg$1 = authSession;
    }

    @Override
    public final void call(Object obj) {
        this.arg$1.setAuthToken(null);
    }
}
