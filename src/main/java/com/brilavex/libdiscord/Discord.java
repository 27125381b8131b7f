/*
 * Wraps a native library loaded as "discord". The constructor asks native code for a handle that
 * is kept in nativeInstance, and nearly every other operation is a native method on this object:
 * connecting and disconnecting, muting, playout volume, device choice, audio processing, voice
 * activity and encryption settings. Results come back through callback interfaces, either passed
 * to the call itself or stored beforehand through the setters. The static nested classes carry the
 * data those calls exchange.
 */
package com.brilavex.libdiscord;

import android.content.Context;

public class Discord {
    static {
        // This runs once, when the class is initialized, so the library is loaded before any
        // native method can be bound. If the library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("discord");
    }

    /**
     * Each callback field holds at most one listener, so calling a setter again replaces the
     * previous one. The setters do not check for null.
     */
    private UserSpeakingStatusChangedCallback userSpeakingStatusChangedCallback;
    private LocalVoiceLevelChangedCallback localVoiceLevelChangedCallback;
    private DeviceChangeCallback deviceChangeCallback;
    /**
     * Holds the handle returned by nativeConstructor as a plain long, and the Java side never
     * interprets it.
     */
    private long nativeInstance;

    public interface ConnectToServerCallback {
        void onConnectToServer(ConnectionInfo connectionInfo, String errorMessage);
    }

    public interface DeviceChangeCallback {
        void onDeviceChange(DeviceDescription[] playoutDevices, DeviceDescription[] recordingDevices);
    }

    public interface LocalVoiceLevelChangedCallback {
        void onLocalVoiceLevelChanged(float voiceLevel);
    }

    public interface UserSpeakingStatusChangedCallback {
        void onUserSpeakingStatusChanged(long audioClientId, boolean isSpeaking);
    }

    public interface DebugDumpCallback {
        void onDebugDump(String debugDump);
    }

    public interface EncryptionModesCallback{
        void onEncryptionModes(String[] modes);
    }

    /**
     * Passes the Android Context to native code and keeps the returned value as this object's
     * handle.
     */
    public Discord(Context context) {
        nativeInstance = nativeConstructor(context);
    }

    public void setUserSpeakingStatusChangedCallback(UserSpeakingStatusChangedCallback userSpeakingStatusChangedCallback) {
        this.userSpeakingStatusChangedCallback = userSpeakingStatusChangedCallback;
    }

    public void setLocalVoiceLevelChangedCallback(LocalVoiceLevelChangedCallback localVoiceLevelChangedCallback) {
        this.localVoiceLevelChangedCallback = localVoiceLevelChangedCallback;
    }

    public void setDeviceChangeCallback(DeviceChangeCallback deviceChangeCallback) {
        this.deviceChangeCallback = deviceChangeCallback;
    }

    private native long nativeConstructor(Context context);

    /**
     * Returns nothing itself, because the available modes reach the caller as a String array
     * through the callback.
     */
    public native void getEncryptionModes(EncryptionModesCallback callback);

    public native void debugDump(DebugDumpCallback callback);

    public native void muteLocalUser(boolean muted);

    public native void deafenLocalUser(boolean deafened);

    public native void muteUser(long user_id, boolean muted);

    public native void setUserPlayoutVolume(long audioClientId, float volume);

    public native void setAudioInputMode(int modeIndex);

    public native void setPTTActive(boolean isActive);

    /**
     * Returns nothing, because the outcome is delivered to connectToServerCallback as a
     * ConnectionInfo together with an error message string.
     */
    public native void connectToServer(int type, long userId, String password, int numUsers, ConnectToServerCallback connectToServerCallback);

    public native void disconnectFromServer();

    public native void dispose();

    public native void createVoiceUser(int type, long remoteSsrc, boolean shouldStartMuted, float playoutVolume);

    public native void destroyVoiceUser(long audioClientId);

    /**
     * Hands the whole EncryptionSettings object, with its mode string and key array, to native
     * code in one call.
     */
    public native void setEncryptionSettings(EncryptionSettings settings);

    public native void setPlayoutDevice(int deviceIndex);

    public native void setRecordingDevice(int deviceIndex);

    public native void setAutomaticGainControl(int AutomaticGainControlStatus);

    public native void setNoiseSuppression(int ns);

    public native void setEchoCancellation(int ec);

    public native void setVADAutoThreshold(int threshold);

    public native void setVADLeadingFramesToBuffer(int threshold);

    public native void setVADTrailingFramesToSend(int threshold);

    public native void setVADTriggerThreshold(float threshold);

    public native void setKeepAliveChannel(boolean send);

    public native void setQoS(boolean enable);

    public native void setSpeakerVolume(float volume);

    public native void setMicVolume(float volume);

    public native void setMinimumPlayoutDelay(int millis);

    public native void simulatePacketLoss(float percentage);

    public native void enableForwardErrorCorrection(boolean enable);

    public native void setExpectedPacketLossRate(float percentage);

    public native void enableDiscontinuousTransmission(boolean enable);

    public native void enableBuiltInAEC(boolean enable);

    /**
     * A plain holder with public mutable fields, which arrives in the arrays passed to
     * DeviceChangeCallback.
     */
    public static class DeviceDescription {
        public String name;
        public String guid;
    }

    /**
     * Delivered to ConnectToServerCallback, it carries the protocol, a connected flag and the
     * local address and port.
     */
    public static class ConnectionInfo {
        public String protocol;
        public boolean isConnected;
        public String localAddress;
        public int localPort;
    }

    /**
     * Passed to setEncryptionSettings. It holds the key as an int array rather than a byte array.
     */
    public static class EncryptionSettings {
        public String mode;
        public int[] secretKey;
    }
}
