/*
 * Rx action for socket error events that, under the voice connection's lock, marks the connection
 * DISCONNECTED, logs the throwable, clears the static heartbeat and schedules a retry, the same
 * steps the close handler takes.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppWebSocket;

import rx.functions.Action1;

final class VoiceSocketErrorHandler implements Action1 {
    private final VoiceConnection voiceConnection;

    VoiceSocketErrorHandler(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        AppWebSocket.Error error = (AppWebSocket.Error) obj;
        // Holding the connection's lock keeps the error from interleaving with open or close handling.
        synchronized (voiceConnection.lock) {
            Throwable throwable = error.getThrowable();
            voiceConnection.setConnectionState(ModelVoice.ConnectionState.DISCONNECTED);
            // The throwable is joined by string concatenation, so a null one is logged as the text
            // null.
            AppLog.i("[VoiceSocket] Error from socket: " + throwable);
            VoiceConnection.setHeartbeat(null);
            voiceConnection.scheduleRetry();
        }
    }
}
