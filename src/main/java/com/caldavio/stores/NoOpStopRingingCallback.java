/*
 * Shared handler that ignores the stop-ringing response; StoreRinging.stopRinging passes it with a
 * context and uses subscribeEmpty when none is given.
 */
package com.caldavio.stores;

import rx.functions.Action1;

final class NoOpStopRingingCallback implements Action1<Object> {
    private static final NoOpStopRingingCallback instance;

    private NoOpStopRingingCallback() {
    }

    static {
        instance = new NoOpStopRingingCallback();
    }

    @Override
    public final void call(Object obj) {
    }

    public static Action1<Object> getInstance() {
        return instance;
    }
}
