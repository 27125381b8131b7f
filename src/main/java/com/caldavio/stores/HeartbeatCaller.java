package com.caldavio.stores;

import rx.functions.Action1;

/**
 * Action1 that ignores its argument; each call sends one heartbeat on the wrapped VoiceConnection.
 */
final class HeartbeatCaller implements Action1 {
  private final VoiceConnection voiceConnection;

  @Override
  public final void call(Object ignored) {
    // Holding the connection's lock keeps the heartbeat from interleaving with other code that
    // takes the same lock.
    synchronized (voiceConnection.lock) {
      voiceConnection.connection.heartbeat();
    }
  }

  HeartbeatCaller(VoiceConnection voiceConnection) {
    this.voiceConnection = voiceConnection;
  }
}
