/*
 * Binds the notification settings screen. Six toggle and wrapper views become fields of
 * WidgetSettingsNotifications, and five rows are wired to the fragment's handlers for enabling
 * notifications, wake lock, blink, vibration and sounds. Unlike the media screen, each row calls
 * its own no-argument method. Unbind clears every field and listener and may run only once.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.discorb.R;

public class WidgetSettingsNotifications_ViewBinding implements Unbinder {
  private WidgetSettingsNotifications target;
  /**
   * Rows kept only so unbind can detach their listeners; view0 is the enabled row, followed by
   * wake lock, blink, vibrate and sounds.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;

  public WidgetSettingsNotifications_ViewBinding(final WidgetSettingsNotifications target, View source) {
    this.target = target;

    // No listener is attached to the toggle views here; clicks are wired only on the row ids bound
    // below.
    target.blinkToggle = Utils.findRequiredViewAsType(source, R.id.blink_toggle, "field 'blinkToggle'", View.class);
    target.enabledToggle = Utils.findRequiredViewAsType(source, R.id.enabled_toggle, "field 'enabledToggle'", View.class);
    target.settingsWrap = Utils.findRequiredViewAsType(source, R.id.settings_wrap, "field 'settingsWrap'", View.class);
    target.soundsToggle = Utils.findRequiredViewAsType(source, R.id.sounds_toggle, "field 'soundsToggle'", View.class);
    target.vibrateToggle = Utils.findRequiredViewAsType(source, R.id.vibrate_toggle, "field 'vibrateToggle'", View.class);
    target.wakeLockToggle = Utils.findRequiredViewAsType(source, R.id.wake_lock_toggle, "field 'wakeLockToggle'", View.class);
    // The handlers take no arguments, so the clicked View p0 is discarded. The debouncing listener
    // drops a repeat tap that arrives before the re-enable from the first tap has run.
    view0 = Utils.findRequiredView(source, R.id.settings_notifications_enabled, "method 'onEnabled'");
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnabled();
      }
    });
    view1 = Utils.findRequiredView(source, R.id.settings_notifications_wake_lock, "method 'onNotificationWakeLock'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationWakeLock();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.settings_notifications_blink, "method 'onNotificationBlink'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationBlink();
      }
    });
    view3 = Utils.findRequiredView(source, R.id.settings_notifications_vibrate, "method 'onNotificationVibrations'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationVibrations();
      }
    });
    view4 = Utils.findRequiredView(source, R.id.settings_notifications_sounds, "method 'onNotificationSounds'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationSounds();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetSettingsNotifications target = this.target;
    // Throwing on a null target keeps a second unbind from running on a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blinkToggle = null;
    target.enabledToggle = null;
    target.settingsWrap = null;
    target.soundsToggle = null;
    target.vibrateToggle = null;
    target.wakeLockToggle = null;
    // Listeners are removed before the views are dropped so the rows no longer hold the anonymous
    // listeners, which capture target; the order among the rows does not matter.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
