package com.caldavio.stores;

import rx.functions.Action1;
import rx.Subscription;

/**
 * Ignores the captured connection; the emitted subscription is passed to unsubscribe.
 */
final class DisposeSubscription implements Action1 {
    private final VoiceConnection arg$1;

    DisposeSubscription(VoiceConnection voiceConnection) {
        this.arg$1 = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        VoiceConnection.unsubscribe((Subscription) obj);
    }
}
