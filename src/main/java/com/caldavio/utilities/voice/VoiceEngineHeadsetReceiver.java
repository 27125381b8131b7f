/*
 * create builds and registers the receiver once on the application, and it turns four system
 * broadcasts into this class's enums. onReceive picks a branch by action and maps the integer
 * state extra to an enum value or null. notify then calls the matching callback only when both the
 * callback and the value are present. Each callback is set through its setter and may be replaced
 * at any time. An unset callback simply drops its events.
 */
package com.caldavio.utilities.voice;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import rx.functions.Action1;

/**
 * Listens for the Bluetooth adapter, the Bluetooth headset connection, the wired headset plug and
 * the Bluetooth SCO audio link, and hands each change to its callback. States it does not know
 * are not passed on.
 */
public class VoiceEngineHeadsetReceiver extends BroadcastReceiver {

  public enum BluetoothState {
    ON, OFF
  }

  public enum ConnectionState {
    CONNECTED, DISCONNECTED
  }

  public enum HeadsetPlugState {
    PLUGGED_IN, PLUGGED_OUT
  }

  public enum ScoAudioState {
    CONNECTED, CONNECTING, DISCONNECTED
  }

  private Action1<BluetoothState> onActionBluetoothStateChanged;
  private Action1<ConnectionState> onActionConnectionStateChanged;
  private Action1<HeadsetPlugState> onActionHeadsetPlug;
  private Action1<ScoAudioState> onActionScoAudioStateUpdated;

  /**
   * Registering with the application context keeps the receiver getting broadcasts beyond any
   * single activity.
   */
  public static VoiceEngineHeadsetReceiver create(Application application) {
    VoiceEngineHeadsetReceiver receiver = new VoiceEngineHeadsetReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
    filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
    filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
    application.registerReceiver(receiver, filter);
    return receiver;
  }

  public void setOnActionBluetoothStateChanged(Action1<BluetoothState> onActionBluetoothStateChanged) {
    this.onActionBluetoothStateChanged = onActionBluetoothStateChanged;
  }

  public void setOnActionConnectionStateChanged(Action1<ConnectionState> onActionConnectionStateChanged) {
    this.onActionConnectionStateChanged = onActionConnectionStateChanged;
  }

  public void setOnActionHeadsetPlug(Action1<HeadsetPlugState> onActionHeadsetPlug) {
    this.onActionHeadsetPlug = onActionHeadsetPlug;
  }

  public void setOnActionScoAudioStateUpdated(Action1<ScoAudioState> onActionScoAudioStateUpdated) {
    this.onActionScoAudioStateUpdated = onActionScoAudioStateUpdated;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
      // -1 is the fallback when the extra is missing. Like the turning-on and turning-off states,
      // it maps to null and is dropped.
      int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
      notify(onActionBluetoothStateChanged, state == BluetoothAdapter.STATE_ON ? BluetoothState.ON
          : state == BluetoothAdapter.STATE_OFF ? BluetoothState.OFF : null);
    } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
      int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
      // The connecting and disconnecting states are not passed on.
      notify(onActionConnectionStateChanged, state == BluetoothProfile.STATE_CONNECTED ? ConnectionState.CONNECTED
          : state == BluetoothProfile.STATE_DISCONNECTED ? ConnectionState.DISCONNECTED : null);
    } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
      // The plug broadcast carries its state under "state": 1 means plugged in and 0 means
      // unplugged.
      int state = intent.getIntExtra("state", -1);
      notify(onActionHeadsetPlug, state == 1 ? HeadsetPlugState.PLUGGED_IN : state == 0 ? HeadsetPlugState.PLUGGED_OUT : null);
    } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
      int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
      // Any other SCO state, such as an error, is dropped.
      notify(onActionScoAudioStateUpdated, state == AudioManager.SCO_AUDIO_STATE_CONNECTED ? ScoAudioState.CONNECTED
          : state == AudioManager.SCO_AUDIO_STATE_CONNECTING ? ScoAudioState.CONNECTING
          : state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED ? ScoAudioState.DISCONNECTED : null);
    }
  }

  private static <T> void notify(Action1<T> callback, T state) {
    // A missing callback and an unknown state both end here with no call.
    if (callback != null && state != null) {
      callback.call(state);
    }
  }
}
