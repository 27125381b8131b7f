/*
 * Owns one native engine per instance. The constructor wires the engine's callbacks and subscribes
 * to each VoiceEngineStore setting, so settings keep flowing into the engine for as long as it
 * lives. A connection goes connect, then getEncryptionModes, then setEncryption. createUser and
 * destroyUser keep the two ssrc maps and the engine's voice users in step, and disconnect tears
 * them down. The per-user mute and volume maps are shared between the settings subscriptions and
 * createUser.
 */
package com.caldavio.utilities.voice;

import android.content.Context;

import com.brilavex.libdiscord.Discord;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.utilities.app.AppLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Value;
import rx.Observable;
import rx.functions.Action1;

/**
 * Bridge to the native voice engine: applies the voice settings kept in VoiceEngineStore to the
 * engine, connects it for a voice connection, and publishes the engine state, the speaking users
 * and the local voice level. Voice users are known to the engine by their ssrc.
 */
public class VoiceEngineDiscord {

  public enum InputMode {
    VOICE_ACTIVITY, PUSH_TO_TALK
  }

  /**
   * Lombok makes the fields private and final and adds getters, equals, hashCode, toString and an
   * all-arguments constructor.
   */
  @Value
  public static class SelfVoiceState {
    InputMode inputMode;
    Boolean selfMute;
    Boolean selfDeafen;
  }

  private final Discord engine;
  /** Voice users by ssrc, for the speaking callback. */
  private final Map<Long, Long> userIdsBySsrc = new ConcurrentHashMap<>();
  /** Voice users' ssrc by user id, for per-user mute and volume. */
  private final Map<Long, Long> ssrcsByUserId = new ConcurrentHashMap<>();
  /**
   * Set only by the settings subscription. It is null until the first value arrives, and while
   * null every user counts as unmuted.
   */
  private volatile Map<Long, Boolean> mutedUsers;
  /**
   * Set only by the settings subscription. While null, every user plays at 100.
   */
  private volatile Map<Long, Integer> userVolumes;

  public VoiceEngineDiscord(Context context) {
    engine = new Discord(context);
    // Speaking reported for an ssrc not in the map, such as one already destroyed, is dropped.
    engine.setUserSpeakingStatusChangedCallback((ssrc, speaking) -> {
      Long userId = userIdsBySsrc.get(ssrc);
      if (userId != null) {
        StoreStream.getUserStates().speakingSubject.onNext(new ModelUser.Speaking(userId, speaking));
      }
    });
    // The level meter of the voice settings shows the live input level against the sensitivity.
    engine.setLocalVoiceLevelChangedCallback(level -> VoiceEngineStore.getLocalVoiceLevelPref().set(level));

    apply(VoiceEngineStore.getSelfMuteObservable(), engine::muteLocalUser);
    apply(VoiceEngineStore.getSelfDeafenObservable(), engine::deafenLocalUser);
    // The engine gets the mode's ordinal, so the declaration order of the mode's values is what
    // the engine receives.
    apply(VoiceEngineStore.getInputModeObservable(), mode -> engine.setAudioInputMode(mode.ordinal()));
    apply(VoiceEngineStore.getPushToTalkActivePref().get(), engine::setPTTActive);
    // The engine takes these switches as 1 for on and 0 for off.
    apply(VoiceEngineStore.getAutomaticGainControlPref().get(), on -> engine.setAutomaticGainControl(on ? 1 : 0));
    apply(VoiceEngineStore.getNoiseSuppressionPref().get(), on -> engine.setNoiseSuppression(on ? 1 : 0));
    apply(VoiceEngineStore.getEchoCancellationPref().get(), on -> engine.setEchoCancellation(on ? 1 : 0));
    apply(VoiceEngineStore.getAutomaticVadPref().get(), on -> engine.setVADAutoThreshold(on ? 1 : 0));
    apply(VoiceEngineStore.getSensitivityPref().get(), engine::setVADTriggerThreshold);
    // The output volume of the voice settings is kept as the own user's volume.
    apply(VoiceEngineStore.getCurrentUserVolumeObservable(), volume -> engine.setSpeakerVolume(volume));
    // A change re-applies mute to every user already created. Users created later read the map in
    // createUser.
    apply(VoiceEngineStore.getMutedUsersPref().get(), muted -> {
      mutedUsers = muted;
      for (Map.Entry<Long, Long> user : ssrcsByUserId.entrySet()) {
        engine.muteUser(user.getValue(), isMuted(user.getKey()));
      }
    });
    apply(VoiceEngineStore.getUserVolumesPref().get(), volumes -> {
      userVolumes = volumes;
      for (Map.Entry<Long, Long> user : ssrcsByUserId.entrySet()) {
        engine.setUserPlayoutVolume(user.getValue(), getVolume(user.getKey()));
      }
    });
  }

  /**
   * Null values are skipped, and the last applied value stays in the engine. The subscription is
   * kept for the engine's life. After an error, Rx ends it, so that setting is no longer applied.
   */
  private <T> void apply(Observable<T> setting, Action1<T> onChange) {
    setting.subscribe(value -> {
      if (value != null) {
        onChange.call(value);
      }
    }, error -> AppLog.e("Unable to apply a voice setting.", error));
  }

  /**
   * Connects the engine as the given own ssrc to the voice server's media address; onConnected
   * gets the engine's own address and port, or null when it failed.
   */
  public void connect(long selfUserId, long ssrc, String address, int port, Action1<Discord.ConnectionInfo> onConnected) {
    // Only the speaking map gets the own ssrc. The own speaking is therefore reported, but no
    // per-user mute or volume is set for it.
    userIdsBySsrc.put(ssrc, selfUserId);
    // CONNECTING is published before the engine is asked. The callback later gets null if an error
    // message came, no info came, or the info says it is not connected.
    VoiceEngineStore.publishEngineState(ModelVoice.EngineState.CONNECTING);
    // The engine takes the media server's address and port and the own ssrc in these places.
    engine.connectToServer(port, ssrc, address, 0, (connectionInfo, errorMessage) ->
        onConnected.call(errorMessage == null && connectionInfo != null && connectionInfo.isConnected ? connectionInfo : null));
  }

  public void getEncryptionModes(Action1<String[]> onModes) {
    engine.getEncryptionModes(onModes::call);
  }

  /**
   * The last step of connecting: with the session's mode and key set, the engine is connected.
   */
  public void setEncryption(String mode, int[] secretKey) {
    Discord.EncryptionSettings encryptionSettings = new Discord.EncryptionSettings();
    encryptionSettings.mode = mode;
    encryptionSettings.secretKey = secretKey;
    engine.setEncryptionSettings(encryptionSettings);
    // CONNECTED is published here, after the encryption settings, not in connect's callback.
    VoiceEngineStore.publishEngineState(ModelVoice.EngineState.CONNECTED);
  }

  public void createUser(long userId, long ssrc) {
    // Dropping any earlier entry first means a user re-created with a new ssrc leaves no stale
    // mapping or engine user behind.
    destroyUser(userId);
    userIdsBySsrc.put(ssrc, userId);
    ssrcsByUserId.put(userId, ssrc);
    // Mute and volume come from the current maps: with no volume entry the user starts at 100.
    engine.createVoiceUser(0, ssrc, isMuted(userId), getVolume(userId));
  }

  public void destroyUser(long userId) {
    Long ssrc = ssrcsByUserId.remove(userId);
    if (ssrc != null) {
      userIdsBySsrc.remove(ssrc);
      engine.destroyVoiceUser(ssrc);
      // Listeners hear the user stop speaking, so a removed user is not left shown as speaking. An
      // unknown user changes nothing.
      StoreStream.getUserStates().speakingSubject.onNext(new ModelUser.Speaking(userId, false));
    }
  }

  public void disconnect() {
    // ConcurrentHashMap iteration does not fail while destroyUser removes entries.
    for (Long userId : ssrcsByUserId.keySet()) {
      destroyUser(userId);
    }
    // This also drops the own ssrc added by connect, which destroyUser never removes.
    userIdsBySsrc.clear();
    engine.disconnectFromServer();
    VoiceEngineStore.publishEngineState(ModelVoice.EngineState.DISCONNECTED);
  }

  private boolean isMuted(long userId) {
    // The field is read once into a local, so the null check and the lookup use the same map even
    // if a subscription swaps it meanwhile.
    Map<Long, Boolean> muted = mutedUsers;
    return muted != null && Boolean.TRUE.equals(muted.get(userId));
  }

  private float getVolume(long userId) {
    Map<Long, Integer> volumes = userVolumes;
    Integer volume = volumes != null ? volumes.get(userId) : null;
    // A stored 80 gives 80.0f, and a missing entry gives 100.0f.
    return volume != null ? volume : 100;
  }
}
