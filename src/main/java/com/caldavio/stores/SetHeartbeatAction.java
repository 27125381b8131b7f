/*
 * An Action1 callback: each value it receives is cast to Subscription and passed to
 * VoiceConnection's static setHeartbeat. A value of any other type throws ClassCastException.
 */
package com.caldavio.stores;

import rx.functions.Action1;
import rx.Subscription;

/**
 * Ignores the captured connection; the emitted subscription is passed to setHeartbeat.
 */
final class SetHeartbeatAction implements Action1 {
    private final VoiceConnection voiceConnection;

    SetHeartbeatAction(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        VoiceConnection.setHeartbeat((Subscription) obj);
    }
}
