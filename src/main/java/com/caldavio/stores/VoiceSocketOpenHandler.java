/*
 * Rx action for the socket open event: under the voice connection's lock it sets the state to
 * AUTHENTICATING, logs the event and then sends identify, so the state already reads
 * AUTHENTICATING when identify is sent.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.app.AppLog;

import rx.functions.Action1;

final class VoiceSocketOpenHandler implements Action1 {
    private final VoiceConnection voiceConnection;

    VoiceSocketOpenHandler(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        // Holding the connection's lock orders this with close and error handling.
        synchronized (voiceConnection.lock) {
            voiceConnection.setConnectionState(ModelVoice.ConnectionState.AUTHENTICATING);
            AppLog.i("[VoiceSocket] Received socket open event.");
            voiceConnection.sendIdentify();
        }
    }
}
