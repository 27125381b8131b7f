package com.caldavio.stores;

import rx.functions.Action1;

final class SelfMuteHandler implements Action1 {
    private final VoiceConnection voiceConnection;

    SelfMuteHandler(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        // Unboxed before locking, so a null value throws without taking the connection's lock.
        boolean selfMute = ((Boolean) obj).booleanValue();
        synchronized (voiceConnection.lock) {
            // Set and announced under one lock, so listeners see the new value.
            voiceConnection.selfMute = selfMute;
            voiceConnection.notifyStateChanged();
        }
    }
}
