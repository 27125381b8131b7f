/*
 * Rx action that, under the voice connection's lock, stores each emitted ModelChannel on the
 * connection and then refreshes channel state, calls notifyStateChanged, refreshes permissions and
 * sends identify, in that order.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Action1;

final class ChannelUpdateHandler implements Action1 {
    private final VoiceConnection voiceConnection;

    ChannelUpdateHandler(VoiceConnection voiceConnection) {
        this.voiceConnection = voiceConnection;
    }

    @Override
    public final void call(Object obj) {
        // Holding the connection's lock keeps other handlers from seeing a half-updated connection.
        synchronized (voiceConnection.lock) {
            voiceConnection.channel = (ModelChannel) obj;
            voiceConnection.refreshChannelState();
            voiceConnection.notifyStateChanged();
            voiceConnection.refreshPermissions();
            voiceConnection.sendIdentify();
        }
    }
}
