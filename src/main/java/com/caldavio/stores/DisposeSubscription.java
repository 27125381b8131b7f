package com.caldavio.stores;

import rx.functions.Action1;
import rx.Subscription;

/**
 * Ignores the captured connection; the emitted subscription is passed to unsubscribe.
 */
final class DisposeSubscription implements Action1 {
    private final VoiceConnection voiceConnection;

    DisposeSubscription(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        VoiceConnection.unsubscribe((Subscription) obj);
    }
}
