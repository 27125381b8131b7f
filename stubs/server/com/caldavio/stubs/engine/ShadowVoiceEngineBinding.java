package com.caldavio.stubs.engine;

import android.content.Context;

import com.brilavex.libdiscord.Discord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the native voice engine library behind the binding class in com/brilavex (its
 * System.loadLibrary and its native methods), as a Robolectric shadow registered in
 * robolectric.properties. No audio: connecting binds a local UDP socket on 127.0.0.1 and answers
 * through the callback from another thread; it offers its encryption modes, keeps the chosen mode
 * and key, keeps the voice users it is given (by ssrc, with mute and volume), and records the last
 * value of every setter. Tests fire the speaking, voice level and device callbacks through
 * {@link #latest()}.
 */
@Implements(Discord.class)
public class ShadowVoiceEngineBinding {

  /** The modes this engine can encrypt with, best first. */
  public static final String[] MODES = {"aes256_gcm", "xchacha20"};

  private static volatile ShadowVoiceEngineBinding latest;
  private static long nextHandle = 1;

  @RealObject private Discord realEngine;

  /** Last value given to each setter, by setter name (per user: name + ":" + id). */
  public final Map<String, Object> settings = new ConcurrentHashMap<>();
  /** Voice users by ssrc: {muted, volume}. */
  public final Map<Long, Object[]> voiceUsers = new ConcurrentHashMap<>();
  public volatile String encryptionMode;
  public volatile int[] secretKey;
  private DatagramSocket socket;
  private boolean disposed;

  public static ShadowVoiceEngineBinding latest() {
    return latest;
  }

  @Implementation
  protected static void __staticinitializer__() {
    // the native library is not loaded: this shadow answers its methods
  }

  @Implementation
  protected synchronized long nativeConstructor(Context context) {
    latest = this;
    synchronized (ShadowVoiceEngineBinding.class) {
      return nextHandle++;
    }
  }

  @Implementation
  protected void getEncryptionModes(Discord.EncryptionModesCallback callback) {
    callback.onEncryptionModes(MODES.clone());
  }

  @Implementation
  protected void debugDump(Discord.DebugDumpCallback callback) {
    callback.onDebugDump("connected=" + (socket != null) + " mode=" + encryptionMode + " users=" + voiceUsers.keySet() + " settings=" + settings);
  }

  @Implementation
  protected void connectToServer(int type, long userId, String password, int numUsers, Discord.ConnectToServerCallback callback) {
    settings.put("connectToServer", Arrays.asList(type, userId, password, numUsers));
    new Thread(() -> {
      Discord.ConnectionInfo info = new Discord.ConnectionInfo();
      String error = null;
      synchronized (this) {
        try {
          if (socket == null) {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
          }
          info.protocol = "udp";
          info.isConnected = true;
          info.localAddress = socket.getLocalAddress().getHostAddress();
          info.localPort = socket.getLocalPort();
        } catch (IOException e) {
          error = e.getMessage();
        }
      }
      callback.onConnectToServer(info, error);
    }, "voice-engine-connect").start();
  }

  @Implementation
  protected synchronized void disconnectFromServer() {
    if (socket != null) {
      socket.close();
      socket = null;
    }
    voiceUsers.clear();
    encryptionMode = null;
    secretKey = null;
  }

  @Implementation
  protected synchronized void dispose() {
    disconnectFromServer();
    disposed = true;
  }

  public synchronized boolean isConnected() {
    return socket != null && !disposed;
  }

  @Implementation
  protected void createVoiceUser(int type, long remoteSsrc, boolean shouldStartMuted, float playoutVolume) {
    voiceUsers.put(remoteSsrc, new Object[] {shouldStartMuted, playoutVolume});
  }

  @Implementation
  protected void destroyVoiceUser(long audioClientId) {
    voiceUsers.remove(audioClientId);
  }

  @Implementation
  protected void muteUser(long userId, boolean muted) {
    settings.put("muteUser:" + userId, muted);
    Object[] user = voiceUsers.get(userId);
    if (user != null) user[0] = muted;
  }

  @Implementation
  protected void setUserPlayoutVolume(long audioClientId, float volume) {
    settings.put("setUserPlayoutVolume:" + audioClientId, volume);
    Object[] user = voiceUsers.get(audioClientId);
    if (user != null) user[1] = volume;
  }

  @Implementation
  protected void setEncryptionSettings(Discord.EncryptionSettings encryptionSettings) {
    encryptionMode = encryptionSettings.mode;
    secretKey = encryptionSettings.secretKey;
  }

  @Implementation protected void muteLocalUser(boolean muted) { settings.put("muteLocalUser", muted); }
  @Implementation protected void deafenLocalUser(boolean deafened) { settings.put("deafenLocalUser", deafened); }
  @Implementation protected void setAudioInputMode(int modeIndex) { settings.put("setAudioInputMode", modeIndex); }
  @Implementation protected void setPTTActive(boolean isActive) { settings.put("setPTTActive", isActive); }
  @Implementation protected void setPlayoutDevice(int deviceIndex) { settings.put("setPlayoutDevice", deviceIndex); }
  @Implementation protected void setRecordingDevice(int deviceIndex) { settings.put("setRecordingDevice", deviceIndex); }
  @Implementation protected void setAutomaticGainControl(int status) { settings.put("setAutomaticGainControl", status); }
  @Implementation protected void setNoiseSuppression(int ns) { settings.put("setNoiseSuppression", ns); }
  @Implementation protected void setEchoCancellation(int ec) { settings.put("setEchoCancellation", ec); }
  @Implementation protected void setVADAutoThreshold(int threshold) { settings.put("setVADAutoThreshold", threshold); }
  @Implementation protected void setVADLeadingFramesToBuffer(int threshold) { settings.put("setVADLeadingFramesToBuffer", threshold); }
  @Implementation protected void setVADTrailingFramesToSend(int threshold) { settings.put("setVADTrailingFramesToSend", threshold); }
  @Implementation protected void setVADTriggerThreshold(float threshold) { settings.put("setVADTriggerThreshold", threshold); }
  @Implementation protected void setKeepAliveChannel(boolean send) { settings.put("setKeepAliveChannel", send); }
  @Implementation protected void setQoS(boolean enable) { settings.put("setQoS", enable); }
  @Implementation protected void setSpeakerVolume(float volume) { settings.put("setSpeakerVolume", volume); }
  @Implementation protected void setMicVolume(float volume) { settings.put("setMicVolume", volume); }
  @Implementation protected void setMinimumPlayoutDelay(int millis) { settings.put("setMinimumPlayoutDelay", millis); }
  @Implementation protected void simulatePacketLoss(float percentage) { settings.put("simulatePacketLoss", percentage); }
  @Implementation protected void enableForwardErrorCorrection(boolean enable) { settings.put("enableForwardErrorCorrection", enable); }
  @Implementation protected void setExpectedPacketLossRate(float percentage) { settings.put("setExpectedPacketLossRate", percentage); }
  @Implementation protected void enableDiscontinuousTransmission(boolean enable) { settings.put("enableDiscontinuousTransmission", enable); }
  @Implementation protected void enableBuiltInAEC(boolean enable) { settings.put("enableBuiltInAEC", enable); }

  /** Fires the speaking callback the engine would fire when a voice user starts or stops talking. */
  public void speak(long audioClientId, boolean speaking) {
    Discord.UserSpeakingStatusChangedCallback callback = ReflectionHelpers.getField(realEngine, "userSpeakingStatusChangedCallback");
    if (callback != null) callback.onUserSpeakingStatusChanged(audioClientId, speaking);
  }

  /** Fires the local voice level callback (dB, e.g. -100 silence to 0 loud). */
  public void voiceLevel(float level) {
    Discord.LocalVoiceLevelChangedCallback callback = ReflectionHelpers.getField(realEngine, "localVoiceLevelChangedCallback");
    if (callback != null) callback.onLocalVoiceLevelChanged(level);
  }

  /** Fires the device change callback with the given playout and recording devices. */
  public void devices(Discord.DeviceDescription[] playout, Discord.DeviceDescription[] recording) {
    Discord.DeviceChangeCallback callback = ReflectionHelpers.getField(realEngine, "deviceChangeCallback");
    if (callback != null) callback.onDeviceChange(playout, recording);
  }
}
