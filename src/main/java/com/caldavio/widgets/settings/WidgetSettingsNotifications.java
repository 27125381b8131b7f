/*
 * Settings screen for push notification options backed by PushSettings. Every time the view is
 * created or resumed, it subscribes to five PushSettings streams on the UI thread. Each value is
 * mirrored into a toggle's enabled state, and the master switch also shows or hides the wrapper
 * holding the other options. A click inverts the toggle's current state and writes it to the
 * matching PushSettingsHolder entry. The toggle itself changes only when the stream emits the new
 * value back.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.stores.PushSettings;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;

public class WidgetSettingsNotifications extends AppFragment {
    @BindView(R.id.blink_toggle)
    View blinkToggle;
    @BindView(R.id.enabled_toggle)
    View enabledToggle;
    @BindView(R.id.settings_wrap)
    View settingsWrap;
    @BindView(R.id.sounds_toggle)
    View soundsToggle;
    @BindView(R.id.vibrate_toggle)
    View vibrateToggle;
    @BindView(R.id.wake_lock_toggle)
    View wakeLockToggle;

    public static void show(Context context) {
        ScreenAux.start(context, ScreenAux.ScreenType.SETTINGS_NOTIFICATIONS);
    }

    @Override
    public Integer getContentViewResId() {
        return Integer.valueOf(R.layout.widget_settings_notifications);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getAppActivity().setTitle(R.string.user_settings);
        getAppActivity().setSubtitle(R.string.notifications);
        getAppActivity().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // This runs on each create or resume, with AppTransformers.ui(this) tying each
        // subscription to this fragment.
        PushSettings.observeEnabled().compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this::onEnabledChanged, getClass()));
        // A bound method reference evaluates its receiver when it is created, so the toggle views
        // must already be bound here.
        PushSettings.observeWakeLock().compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this.wakeLockToggle::setEnabled, getClass()));
        PushSettings.observeBlink().compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this.blinkToggle::setEnabled, getClass()));
        PushSettings.observeVibrate().compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this.vibrateToggle::setEnabled, getClass()));
        PushSettings.observeSounds().compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this.soundsToggle::setEnabled, getClass()));
    }

    final void onEnabledChanged(Boolean enabled) {
        // The null checks let a value that arrives while the views are unbound pass without
        // effect.
        if (this.enabledToggle != null) {
            this.enabledToggle.setEnabled(enabled.booleanValue());
        }
        if (this.settingsWrap != null) {
            // GONE hides every sub-option and frees its layout space while notifications are off.
            this.settingsWrap.setVisibility(enabled.booleanValue() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.settings_notifications_enabled)
    void onEnabled() {
        // The new value comes from the toggle's displayed state: a toggle shown enabled writes
        // false. The view is not changed here, since the enabled stream updates it.
        boolean enabled = !this.enabledToggle.isEnabled();
        PushSettings.PushSettingsHolder.getEnabled().set(enabled);
    }

    @OnClick(R.id.settings_notifications_wake_lock)
    void onNotificationWakeLock() {
        boolean enabled = !this.wakeLockToggle.isEnabled();
        PushSettings.PushSettingsHolder.getWakeLock().set(enabled);
    }

    @OnClick(R.id.settings_notifications_blink)
    void onNotificationBlink() {
        boolean enabled = !this.blinkToggle.isEnabled();
        PushSettings.PushSettingsHolder.getBlink().set(enabled);
    }

    @OnClick(R.id.settings_notifications_vibrate)
    void onNotificationVibrations() {
        boolean enabled = !this.vibrateToggle.isEnabled();
        PushSettings.PushSettingsHolder.getVibrate().set(enabled);
    }

    @OnClick(R.id.settings_notifications_sounds)
    void onNotificationSounds() {
        boolean enabled = !this.soundsToggle.isEnabled();
        PushSettings.PushSettingsHolder.getSounds().set(enabled);
    }
}
