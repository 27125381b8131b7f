/*
 * Groups the voice feature's models in one holder class. It has enums for the connection and
 * engine lifecycle and for audio output, and a per-user voice state read from JSON. Two immutable
 * value classes complete it. HeadsetState tracks four disconnection flags and changes only by
 * building a new instance through its merge methods. EngineNotificationData bundles what a voice
 * notification shows and offers a ready-made disconnected instance.
 */
package com.caldavio.models.domain;

import java.io.IOException;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public class ModelVoice {

  public enum ConnectionState {
    /**
     * AUTHENTICATING sits between CONNECTING and CONNECTED; the engine lifecycle below has no such
     * step.
     */
    DISCONNECTED, CONNECTING, AUTHENTICATING, CONNECTED
  }

  public enum EngineState {
    DISCONNECTED, CONNECTING, CONNECTED
  }

  public enum OutputMode {
    SPEAKER, IN_EAR
  }

  /**
   * One user's voice state in a channel.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class State implements Model {
    /**
     * All ids are primitive longs, so a key absent from the JSON leaves the id at 0.
     */
    private long userId;
    private long channelId;
    private long guildId;
    private String sessionId;
    /**
     * The "self_" flags and the plain "mute" and "deaf" flags come from separate keys and are
     * stored apart.
     */
    private boolean selfMute;
    private boolean selfDeaf;
    private boolean mute;
    private boolean deaf;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "user_id":
          userId = reader.nextLong(userId);
          break;
        case "channel_id":
          channelId = reader.nextLong(channelId);
          break;
        case "guild_id":
          guildId = reader.nextLong(guildId);
          break;
        case "session_id":
          sessionId = reader.nextString(sessionId);
          break;
        case "self_mute":
          selfMute = reader.nextBoolean(selfMute);
          break;
        case "self_deaf":
          selfDeaf = reader.nextBoolean(selfDeaf);
          break;
        case "mute":
          mute = reader.nextBoolean(mute);
          break;
        case "deaf":
          deaf = reader.nextBoolean(deaf);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }

  /**
   * What is plugged in or connected. A new state has nothing attached; each merge returns a copy
   * with one flag changed. Serializable, as it is kept in a preference.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class HeadsetState implements Serializable {
    /**
     * Each flag is true when its path is unavailable, so a state with all four false has every
     * path connected.
     */
    private final boolean bluetoothAdapterDisabled;
    private final boolean bluetoothHeadsetDisconnected;
    private final boolean headsetPluggedOut;
    private final boolean bluetoothScoDisconnected;

    public HeadsetState() {
      // Passes true for all four flags, in the order the all-arguments constructor declares them.
      this(true, true, true, true);
    }

    public static HeadsetState mergeBluetoothAdapterDisabled(HeadsetState state, boolean value) {
      // Each merge copies three flags from state and replaces one. For example,
      // mergeHeadsetPluggedOut(new HeadsetState(), false) gives true, true, false, true. state
      // must not be null, since its fields are read directly.
      return new HeadsetState(value, state.bluetoothHeadsetDisconnected, state.headsetPluggedOut,
          state.bluetoothScoDisconnected);
    }

    public static HeadsetState mergeBluetoothHeadsetDisconnected(HeadsetState state, boolean value) {
      return new HeadsetState(state.bluetoothAdapterDisabled, value, state.headsetPluggedOut,
          state.bluetoothScoDisconnected);
    }

    public static HeadsetState mergeHeadsetPluggedOut(HeadsetState state, boolean value) {
      return new HeadsetState(state.bluetoothAdapterDisabled, state.bluetoothHeadsetDisconnected,
          value, state.bluetoothScoDisconnected);
    }

    public static HeadsetState mergeBluetoothScoDisconnected(HeadsetState state, boolean value) {
      return new HeadsetState(state.bluetoothAdapterDisabled, state.bluetoothHeadsetDisconnected,
          state.headsetPluggedOut, value);
    }
  }

  @Getter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class EngineNotificationData {
    private final ConnectionState connectionState;
    private final EngineState engineState;
    private final String channelName;
    /**
     * Boxed Booleans, so null is possible here alongside true and false.
     */
    private final Boolean muted;
    private final Boolean deafened;

    public static EngineNotificationData createDisconnected() {
      // No channel name, with muted and deafened both false rather than null.
      return new EngineNotificationData(ConnectionState.DISCONNECTED, EngineState.DISCONNECTED,
          null, false, false);
    }
  }
}
