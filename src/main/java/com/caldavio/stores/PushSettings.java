/*
 * Exposes five on/off notification preferences as observables, each starting from a default of
 * true. Every observe method calls get() on the matching MGPreferenceRx held by the nested holder
 * and returns that observable unchanged. The holder's getters hand out the preference objects
 * themselves, so readers and writers of one setting work on the same instance.
 */
package com.caldavio.stores;

import com.caldavio.utilities.mg_preference.MGPreferenceRx;

import rx.Observable;

/**
 * The notification settings of this device, kept in preferences: whether notifications are on,
 * and the wake lock, blink, vibrate and sound options. Each is observed and set on its own.
 */
public final class PushSettings {

    private PushSettings() {
    }

    /**
     * All five observe methods work alike: subscribers see whatever the shared preference for that
     * setting emits.
     */
    public static Observable<Boolean> observeEnabled() {
        return PushSettingsHolder.getEnabled().get();
    }

    public static Observable<Boolean> observeWakeLock() {
        return PushSettingsHolder.getWakeLock().get();
    }

    public static Observable<Boolean> observeBlink() {
        return PushSettingsHolder.getBlink().get();
    }

    public static Observable<Boolean> observeVibrate() {
        return PushSettingsHolder.getVibrate().get();
    }

    public static Observable<Boolean> observeSounds() {
        return PushSettingsHolder.getSounds().get();
    }

    /**
     * The five preferences are static finals built when this holder class is first used. Each
     * getter always returns that same instance.
     */
    public static final class PushSettingsHolder {
        private static final MGPreferenceRx<Boolean> enabled = MGPreferenceRx.create("PUSH_SETTINGS_ENABLED", true);
        private static final MGPreferenceRx<Boolean> wakeLock = MGPreferenceRx.create("PUSH_SETTINGS_WAKE_LOCK", true);
        private static final MGPreferenceRx<Boolean> blink = MGPreferenceRx.create("PUSH_SETTINGS_BLINK", true);
        private static final MGPreferenceRx<Boolean> vibrate = MGPreferenceRx.create("PUSH_SETTINGS_VIBRATE", true);
        private static final MGPreferenceRx<Boolean> sounds = MGPreferenceRx.create("PUSH_SETTINGS_SOUNDS", true);

        private PushSettingsHolder() {
        }

        public static MGPreferenceRx<Boolean> getEnabled() {
            return enabled;
        }

        public static MGPreferenceRx<Boolean> getWakeLock() {
            return wakeLock;
        }

        public static MGPreferenceRx<Boolean> getBlink() {
            return blink;
        }

        public static MGPreferenceRx<Boolean> getVibrate() {
            return vibrate;
        }

        public static MGPreferenceRx<Boolean> getSounds() {
            return sounds;
        }
    }
}
