/*
 * Keeps voice-engine settings as static MGPreferenceRx preferences and exposes them as
 * observables, mostly passed through distinctUntilChanged. Some preferences are created eagerly;
 * others are created on the first getter call. Writers either set a preference directly or read
 * its current value once with take(1), derive a new value and set it back. Engine state reaches
 * subscribers through publishEngineState and a behavior subject. Headset state changes only
 * through the receiver callbacks that init registers, so init must run before headset updates
 * flow. Notification data combines the StoreStream voice connection state with these values.
 */
package com.caldavio.stores;

import android.app.Application;
import android.support.v4.util.Pair;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_preference.MGPreferenceRx;
import com.caldavio.utilities.voice.VoiceEngineDiscord;
import com.caldavio.utilities.voice.VoiceEngineHeadsetReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Func1;
import rx.observables.BlockingObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class VoiceEngineStore
{
  /**
   * Package-visible so other store classes can read or set the mute and deafen flags directly;
   * both start false.
   */
  static final MGPreferenceRx<Boolean> selfMutePref = MGPreferenceRx.create("STORE_VOICE_ENGINE_SELF_MUTE", Boolean.valueOf(false));
  static final MGPreferenceRx<Boolean> selfDeafenPref = MGPreferenceRx.create("STORE_VOICE_ENGINE_SELF_DEAFEN", Boolean.valueOf(false));
  private static final MGPreferenceRx<VoiceEngineDiscord.InputMode> inputModePref = MGPreferenceRx.create("STORE_VOICE_INPUT_MODE", VoiceEngineDiscord.InputMode.VOICE_ACTIVITY);
  // Lazily created preferences; a cache holding itself stands for a null preference.
  private static final AtomicReference<Object> automaticVadCache = new AtomicReference<>();
  private static final AtomicReference<Object> noiseSuppressionCache = new AtomicReference<>();
  private static final AtomicReference<Object> automaticGainControlCache = new AtomicReference<>();
  private static final AtomicReference<Object> echoCancellationCache = new AtomicReference<>();
  private static final AtomicReference<Object> outputModeCache = new AtomicReference<>();
  private static final AtomicReference<Object> sensitivityCache = new AtomicReference<>();
  /**
   * Maps user id to a local mute flag; a user with no entry counts as not muted in isUserMuted.
   */
  private static final MGPreferenceRx<Map<Long, Boolean>> mutedUsersPref = MGPreferenceRx.create("STORE_VOICE_ENGINE_MUTED_USERS_V2", new HashMap());
  /**
   * Maps user id to a volume; readers treat a missing entry as 100.
   */
  private static final MGPreferenceRx<Map<Long, Integer>> userVolumesPref = MGPreferenceRx.create("STORE_VOICE_ENGINE_USERS_VOLUME_V2", new HashMap());
  /**
   * The BehaviorSubject replays the latest state, starting at DISCONNECTED, to each new
   * subscriber. SerializedSubject serializes onNext calls that come from different threads.
   */
  static final Subject<ModelVoice.EngineState, ModelVoice.EngineState> engineStateSubject = new SerializedSubject<>(BehaviorSubject.create(ModelVoice.EngineState.DISCONNECTED));
  private static final AtomicReference<Object> localVoiceLevelCache = new AtomicReference<>();
  private static final AtomicReference<Object> pushToTalkActiveCache = new AtomicReference<>();
  
  public static MGPreferenceRx<Boolean> getAutomaticVadPref()
  {
    // Fast path: once the cache is filled, the getter returns without locking.
    Object value = automaticVadCache.get();
    if (value == null) {
      synchronized (automaticVadCache)
      {
        // The cache is read again under the lock because another thread may have filled it between
        // the first read and the lock. This ensures create runs at most once.
        value = automaticVadCache.get();
        if (value == null) {
          value = MGPreferenceRx.create("STORE_VOICE_AUTOMATIC_VAD", Boolean.valueOf(true));
          if (value == null) {
            value = automaticVadCache;
          }
          automaticVadCache.set(value);
        }
      }
    }
    // Turns the self-reference back into null, so callers see exactly what create returned.
    return (MGPreferenceRx<Boolean>) (value == automaticVadCache ? null : value);
  }
  
  /**
   * Same double-checked creation as getAutomaticVadPref, with a default of true.
   */
  public static MGPreferenceRx<Boolean> getNoiseSuppressionPref()
  {
    Object value = noiseSuppressionCache.get();
    if (value == null) {
      synchronized (noiseSuppressionCache)
      {
        value = noiseSuppressionCache.get();
        if (value == null) {
          value = MGPreferenceRx.create("STORE_VOICE_ENGINE_NOISE_SUPPRESSION", Boolean.valueOf(true));
          if (value == null) {
            value = noiseSuppressionCache;
          }
          noiseSuppressionCache.set(value);
        }
      }
    }
    return (MGPreferenceRx<Boolean>) (value == noiseSuppressionCache ? null : value);
  }
  
  public static MGPreferenceRx<Boolean> getAutomaticGainControlPref()
  {
    Object value = automaticGainControlCache.get();
    if (value == null) {
      synchronized (automaticGainControlCache)
      {
        value = automaticGainControlCache.get();
        if (value == null) {
          value = MGPreferenceRx.create("STORE_VOICE_ENGINE_AUTOMATIC_GAIN_CONTROL", Boolean.valueOf(true));
          if (value == null) {
            value = automaticGainControlCache;
          }
          automaticGainControlCache.set(value);
        }
      }
    }
    return (MGPreferenceRx<Boolean>) (value == automaticGainControlCache ? null : value);
  }
  
  public static MGPreferenceRx<Boolean> getEchoCancellationPref()
  {
    Object value = echoCancellationCache.get();
    if (value == null) {
      synchronized (echoCancellationCache)
      {
        value = echoCancellationCache.get();
        if (value == null) {
          value = MGPreferenceRx.create("STORE_VOICE_ENGINE_ECHO_CANCELLATION", Boolean.valueOf(true));
          if (value == null) {
            value = echoCancellationCache;
          }
          echoCancellationCache.set(value);
        }
      }
    }
    return (MGPreferenceRx<Boolean>) (value == echoCancellationCache ? null : value);
  }
  
  /**
   * Same lazy creation; the output mode defaults to SPEAKER.
   */
  public static MGPreferenceRx<ModelVoice.OutputMode> getOutputModePref()
  {
    Object value = outputModeCache.get();
    if (value == null) {
      synchronized (outputModeCache)
      {
        value = outputModeCache.get();
        if (value == null) {
          value = MGPreferenceRx.create("STORE_VOICE_ENGINE_OUTPUT_MODE", ModelVoice.OutputMode.SPEAKER);
          if (value == null) {
            value = outputModeCache;
          }
          outputModeCache.set(value);
        }
      }
    }
    return (MGPreferenceRx<ModelVoice.OutputMode>) (value == outputModeCache ? null : value);
  }
  
  public static MGPreferenceRx<Float> getSensitivityPref()
  {
    Object value = sensitivityCache.get();
    if (value == null) {
      synchronized (sensitivityCache)
      {
        value = sensitivityCache.get();
        if (value == null) {
          // Defaults to -50.0, which is above the -100.0 default of getLocalVoiceLevelPref.
          value = MGPreferenceRx.create("STORE_VOICE_ENGINE_SENSITIVITY", Float.valueOf(-50.0F));
          if (value == null) {
            value = sensitivityCache;
          }
          sensitivityCache.set(value);
        }
      }
    }
    return (MGPreferenceRx<Float>) (value == sensitivityCache ? null : value);
  }
  
  public static MGPreferenceRx<Map<Long, Boolean>> getMutedUsersPref()
  {
    return mutedUsersPref;
  }
  
  public static MGPreferenceRx<Map<Long, Integer>> getUserVolumesPref()
  {
    return userVolumesPref;
  }
  
  public static MGPreferenceRx<Float> getLocalVoiceLevelPref()
  {
    Object value = localVoiceLevelCache.get();
    if (value == null) {
      synchronized (localVoiceLevelCache)
      {
        value = localVoiceLevelCache.get();
        if (value == null) {
          // Passes null as the key, unlike the named keys used by the other preferences. The level
          // defaults to -100.0.
          value = MGPreferenceRx.create(null, Float.valueOf(-100.0F));
          if (value == null) {
            value = localVoiceLevelCache;
          }
          localVoiceLevelCache.set(value);
        }
      }
    }
    return (MGPreferenceRx<Float>) (value == localVoiceLevelCache ? null : value);
  }
  
  public static MGPreferenceRx<Boolean> getPushToTalkActivePref()
  {
    Object value = pushToTalkActiveCache.get();
    if (value == null) {
      synchronized (pushToTalkActiveCache)
      {
        value = pushToTalkActiveCache.get();
        if (value == null) {
          // Passes a null key as well; push-to-talk starts inactive.
          value = MGPreferenceRx.create(null, Boolean.valueOf(false));
          if (value == null) {
            value = pushToTalkActiveCache;
          }
          pushToTalkActiveCache.set(value);
        }
      }
    }
    return (MGPreferenceRx<Boolean>) (value == pushToTalkActiveCache ? null : value);
  }
  
  public static Observable<VoiceEngineDiscord.SelfVoiceState> getSelfVoiceStateObservable()
  {
    // combineLatest emits only after all three preferences have emitted, then again on each
    // change. distinctUntilChanged drops a state that equals the previous one, using
    // SelfVoiceState's equals.
    return Observable.combineLatest(inputModePref.get(), selfMutePref.get(), selfDeafenPref.get(),
        (inputMode, selfMuted, selfDeafened) -> new VoiceEngineDiscord.SelfVoiceState(inputMode, selfMuted, selfDeafened)).distinctUntilChanged();
  }
  
  public static Observable<ModelVoice.EngineState> getEngineStateObservable()
  {
    return engineStateSubject.distinctUntilChanged();
  }
  
  public static void publishEngineState(ModelVoice.EngineState state)
  {
    engineStateSubject.onNext(state);
  }
  
  public static VoiceEngineDiscord.InputMode getInputMode()
  {
    // Blocks the calling thread until the input-mode preference emits, then returns that first
    // value.
    return BlockingObservable.from(inputModePref.get()).first();
  }
  
  public static void subscribeSelfMuteToggle()
  {
    // take(1) reads the current mute and deafen values once, so the toggle acts on a single
    // snapshot and the subscription does not keep running.
    Observable.combineLatest(getSelfMuteObservable(), getSelfDeafenObservable(), (selfMuted, selfDeafened) -> Pair.create(selfMuted, selfDeafened)).take(1).compose(AppTransformers.subscribe(pair -> {
      boolean selfMuted = pair.first;
      boolean selfDeafened = pair.second;
      // Unmuting while deafened also undeafens. For example, (muted=true, deafened=true) becomes
      // (false, false), and (false, true) becomes (true, true).
      if (selfMuted && selfDeafened) {
        selfDeafenPref.set(false);
      }
      selfMutePref.set(!selfMuted);
    }, "voiceEngineToggleSelfMuted"));
  }
  
  public static void subscribeSelfDeafenToggle()
  {
    // Reads one snapshot the same way as subscribeSelfMuteToggle.
    Observable.combineLatest(getSelfMuteObservable(), getSelfDeafenObservable(), (selfMuted, selfDeafened) -> Pair.create(selfMuted, selfDeafened)).take(1).compose(AppTransformers.subscribe(pair -> {
      boolean selfMuted = pair.first;
      boolean selfDeafened = pair.second;
      // Deafening also mutes. (false, false) becomes (true, true), (true, false) becomes (true,
      // true), and undeafening from (true, true) leaves mute on, giving (true, false).
      if (!selfDeafened && !selfMuted) {
        selfMutePref.set(true);
      }
      selfDeafenPref.set(!selfDeafened);
    }, "voiceEngineToggleSelfMuted"));
  }
  
  public static void setInputMode(VoiceEngineDiscord.InputMode mode)
  {
    inputModePref.set(mode);
  }
  
  public static void setPushToTalkActive(boolean active)
  {
    // getPushToTalkActivePref() is lazily created on first use here.
    getPushToTalkActivePref().set(Boolean.valueOf(active));
  }
  
  public static Observable<Boolean> getSelfMuteObservable()
  {
    return selfMutePref.get().compose(AppTransformers.computationDistinctUntilChanged());
  }
  
  public static Observable<Boolean> getSelfDeafenObservable()
  {
    return selfDeafenPref.get().compose(AppTransformers.computationDistinctUntilChanged());
  }
  
  public static Observable<VoiceEngineDiscord.InputMode> getInputModeObservable()
  {
    return inputModePref.get().compose(AppTransformers.computationDistinctUntilChanged());
  }
  
  public static Observable<ModelVoice.EngineNotificationData> getEngineNotificationObservable()
  {
    // switchMap drops the previous inner stream whenever the connection state changes, so a stale
    // combination cannot keep emitting after a disconnect.
    return StoreStream.getVoiceConnection().connectionStateSubject.distinctUntilChanged().switchMap(connectionState -> {
      switch (connectionState) {
        case DISCONNECTED:
          // While disconnected, a single disconnected item is emitted and channel, mute and deafen
          // changes are not observed.
          return Observable.just(ModelVoice.EngineNotificationData.createDisconnected());
        default:
          // The channel name is null when no voice channel is selected. The combined item is
          // emitted only after all four sources have emitted.
          return Observable.combineLatest(StoreStream.getVoiceChannelSelected().get().map(channel -> channel != null ? channel.getName() : null),
              engineStateSubject.distinctUntilChanged(), getSelfMuteObservable(), getSelfDeafenObservable(),
              (channelName, engineState, selfMuted, selfDeafened) -> new ModelVoice.EngineNotificationData(connectionState, engineState, channelName, selfMuted, selfDeafened));
      }
    }).compose(AppTransformers.computationDistinctUntilChanged());
  }
  
  public static Observable<ModelVoice.HeadsetState> getHeadsetStateObservable()
  {
    return HeadsetStateHolder.headsetStatePref.get().distinctUntilChanged();
  }
  
  public static void init(Application application)
  {
    VoiceEngineHeadsetReceiver receiver = VoiceEngineHeadsetReceiver.create(application);
    // Each of the four callbacks changes one flag of the stored HeadsetState through
    // updateHeadsetState. Any receiver state not listed returns the current state unchanged.
    receiver.setOnActionBluetoothStateChanged(state -> HeadsetStateUpdater.updateHeadsetState(headsetState -> {
      switch (state) {
        case ON:
          return ModelVoice.HeadsetState.mergeBluetoothAdapterDisabled(headsetState, false);
        case OFF:
          return ModelVoice.HeadsetState.mergeBluetoothAdapterDisabled(headsetState, true);
        default:
          return headsetState;
      }
    }));
    receiver.setOnActionConnectionStateChanged(state -> HeadsetStateUpdater.updateHeadsetState(headsetState -> {
      switch (state) {
        case CONNECTED:
          return ModelVoice.HeadsetState.mergeBluetoothHeadsetDisconnected(headsetState, false);
        case DISCONNECTED:
          return ModelVoice.HeadsetState.mergeBluetoothHeadsetDisconnected(headsetState, true);
        default:
          return headsetState;
      }
    }));
    receiver.setOnActionHeadsetPlug(state -> HeadsetStateUpdater.updateHeadsetState(headsetState -> {
      switch (state) {
        case PLUGGED_IN:
          return ModelVoice.HeadsetState.mergeHeadsetPluggedOut(headsetState, false);
        case PLUGGED_OUT:
          return ModelVoice.HeadsetState.mergeHeadsetPluggedOut(headsetState, true);
        default:
          return headsetState;
      }
    }));
    // CONNECTING counts as not disconnected, the same as CONNECTED, so the SCO flag clears as soon
    // as a connection starts.
    receiver.setOnActionScoAudioStateUpdated(state -> HeadsetStateUpdater.updateHeadsetState(headsetState -> {
      switch (state) {
        case CONNECTED:
        case CONNECTING:
          return ModelVoice.HeadsetState.mergeBluetoothScoDisconnected(headsetState, false);
        case DISCONNECTED:
          return ModelVoice.HeadsetState.mergeBluetoothScoDisconnected(headsetState, true);
        default:
          return headsetState;
      }
    }));
  }
  
  public static Observable<Boolean> isUserMuted(long userId)
  {
    // Returns false for a user with no entry and stays quiet until that user's value changes.
    return mutedUsersPref.get().map(map -> map.containsKey(Long.valueOf(userId)) ? map.get(Long.valueOf(userId)) : Boolean.valueOf(false)).distinctUntilChanged();
  }
  
  public static void toggleUserMute(long userId)
  {
    mutedUsersPref.get().take(1).map(map -> {
      // A new map is built so the map the preference emitted is not changed in place.
      Map<Long, Boolean> updated = new HashMap<>(map);
      Boolean muted = map.get(userId);
      // Flips the flag: a missing or false entry becomes true, and true becomes false. For
      // example, {7:true} becomes {7:false}.
      updated.put(userId, muted == null || !muted);
      return updated;
    }).compose(AppTransformers.subscribe(mutedUsersPref::set, VoiceEngineStore.class));
  }
  
  public static Observable<Integer> getUserVolumeObservable(long userId)
  {
    // Has no distinctUntilChanged, so it emits on every change to the volume map, including
    // changes for other users.
    return userVolumesPref.get().map(map -> map.containsKey(Long.valueOf(userId)) ? map.get(Long.valueOf(userId)) : Integer.valueOf(100));
  }
  
  public static Observable<Integer> getCurrentUserVolumeObservable()
  {
    // The current user's id, taken from StoreStream, is looked up in the volume map; a missing
    // entry gives 100.
    return Observable.combineLatest(StoreStream.getUsers().getMeId(), userVolumesPref.get(),
        (meId, volumes) -> volumes.containsKey(meId) ? volumes.get(meId) : Integer.valueOf(100)).compose(AppTransformers.computationDistinctUntilChanged());
  }
  
  public static void setUserVolume(long userId, int volume)
  {
    // Reads the map once, copies it and writes it back with the new volume. Any earlier volume for
    // the user is replaced.
    userVolumesPref.get().take(1).map(map -> {
      Map<Long, Integer> updated = new HashMap<>(map);
      updated.put(userId, volume);
      return updated;
    }).compose(AppTransformers.subscribe(userVolumesPref::set, VoiceEngineStore.class));
  }
  
  public static void setCurrentUserVolume(int volume)
  {
    // Takes one id with the 10000 timeout applied by takeSingleUntilTimeout, then delegates to
    // setUserVolume.
    StoreStream.getUsers().getMeId().compose(AppTransformers.takeSingleUntilTimeout(10000L)).compose(AppTransformers.subscribe(meId -> setUserVolume(meId.longValue(), volume), "Unable to set current user volume."));
  }
  
  /**
   * Holder class: the JVM initializes it, and so creates the headset preference, only on first
   * access to headsetStatePref.
   */
  private static final class HeadsetStateHolder
  {
    private static final MGPreferenceRx<ModelVoice.HeadsetState> headsetStatePref = MGPreferenceRx.create("VOICE_ENGINE_HEADSET_STATE", new ModelVoice.HeadsetState());
  }
  
  static final class HeadsetStateUpdater
  {
    @Deprecated
    static void updateHeadsetState(Func1<ModelVoice.HeadsetState, ModelVoice.HeadsetState> update)
    {
      // Reads the stored state once, applies update to it and writes the result back to the same
      // preference.
      HeadsetStateHolder.headsetStatePref.get().take(1).map(update).compose(AppTransformers.subscribe(HeadsetStateHolder.headsetStatePref::set, VoiceEngineStore.class));
    }
  }
}
