package com.caldavio.stores;

import rx.functions.Action1;

final class SelfMuteHandler implements Action1 {
    private final VoiceConnection arg$1;

    SelfMuteHandler(VoiceConnection voiceConnection) {
        this.arg$1 = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        VoiceConnection voiceConnection = this.arg$1;
        // Unboxed before locking, so a null value throws without taking $lock.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        synchronized (voiceConnection.$lock) {
            // Set and announced under one lock, so listeners see the new value.
            voiceConnection.selfMute = booleanValue;
            voiceConnection.notifyStateChanged();
        }
    }
}
