package com.caldavio.stores;

import rx.functions.Action1;

final class VoiceConnectionRetryHandler implements Action1 {
    private final VoiceConnection voiceConnection;

    VoiceConnectionRetryHandler(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    /**
     * Applies retryState as read at call time, without taking the connection's lock.
     */
    @Override
    public final void call(Object obj) {
        this.voiceConnection.setConnectionState(this.voiceConnection.retryState);
    }
}
