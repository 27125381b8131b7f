/*
 * Rx action for socket close events: under the voice connection's lock it marks the connection
 * DISCONNECTED, logs the close code and reason, clears the heartbeat and schedules a retry, in
 * that order.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppWebSocket;

import rx.functions.Action1;

final class VoiceSocketClosedHandler implements Action1 {
    private final VoiceConnection voiceConnection;

    VoiceSocketClosedHandler(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        AppWebSocket.Closed closed = (AppWebSocket.Closed) obj;
        // Holding the connection's lock keeps the close from interleaving with open or error handling.
        synchronized (voiceConnection.lock) {
            int code = closed.getCode();
            String reason = closed.getReason();
            voiceConnection.setConnectionState(ModelVoice.ConnectionState.DISCONNECTED);
            AppLog.i("[VoiceSocket] Disconnected from socket: " + code + ", with reason: " + reason);
            // setHeartbeat is static, so this clears heartbeat state held on the VoiceConnection
            // class rather than on this connection instance.
            VoiceConnection.setHeartbeat(null);
            voiceConnection.scheduleRetry();
        }
    }
}
