package com.caldavio.stores;

import rx.functions.Action1;

final class VoiceConnectionRetryHandler implements Action1 {
    private final VoiceConnection arg$1;

    VoiceConnectionRetryHandler(VoiceConnection voiceConnection) {
        this.arg$1 = voiceConnection;
    }

    /**
     * Applies retryState as read at call time, without taking $lock.
     */
    @Override
    public final void call(Object obj) {
        this.arg$1.setConnectionState(this.arg$1.retryState);
    }
}
