/*
 * Looks up the notification screen's views by id into its fields when constructed, and clears
 * those fields again in unbind. The constructor must run after a layout holding every listed id
 * has been inflated into source. Each lookup is required, so it fails at once if an id is missing
 * or its view has the wrong type. unbind may run only once per binding, because the second call
 * throws instead of clearing the fields again.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerNotifications by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerNotifications_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private WidgetServerNotifications target;

  public WidgetServerNotifications_ViewBinding(WidgetServerNotifications target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or is not a
    // CheckedSetting.
    target.frequencyRadioAll = Utils.findRequiredViewAsType(source, R.id.frequency_radio_all, "field 'frequencyRadioAll'", com.caldavio.views.CheckedSetting.class);
    target.frequencyRadioMentions = Utils.findRequiredViewAsType(source, R.id.frequency_radio_mentions, "field 'frequencyRadioMentions'", com.caldavio.views.CheckedSetting.class);
    target.frequencyRadioNothing = Utils.findRequiredViewAsType(source, R.id.frequency_radio_nothing, "field 'frequencyRadioNothing'", com.caldavio.views.CheckedSetting.class);
    // Wrappers and toggles are bound as plain View, so only View methods can be used on them
    // without a cast.
    target.frequencyWrap = Utils.findRequiredViewAsType(source, R.id.frequency_wrap, "field 'frequencyWrap'", android.view.View.class);
    target.notificationsEveryone = Utils.findRequiredViewAsType(source, R.id.notifications_everyone, "field 'notificationsEveryone'", android.view.View.class);
    target.notificationsEveryoneLabel = Utils.findRequiredViewAsType(source, R.id.notifications_everyone_label, "field 'notificationsEveryoneLabel'", android.widget.TextView.class);
    target.notificationsEveryoneToggle = Utils.findRequiredViewAsType(source, R.id.notifications_everyone_toggle, "field 'notificationsEveryoneToggle'", android.view.View.class);
    target.notificationsMute = Utils.findRequiredViewAsType(source, R.id.notifications_mute, "field 'notificationsMute'", android.view.View.class);
    target.notificationsMuteLabel = Utils.findRequiredViewAsType(source, R.id.notifications_mute_label, "field 'notificationsMuteLabel'", android.widget.TextView.class);
    target.notificationsMuteToggle = Utils.findRequiredViewAsType(source, R.id.notifications_mute_toggle, "field 'notificationsMuteToggle'", android.view.View.class);
    target.notificationsPush = Utils.findRequiredViewAsType(source, R.id.notifications_push, "field 'notificationsPush'", android.view.View.class);
    target.notificationsPushToggle = Utils.findRequiredViewAsType(source, R.id.notifications_push_toggle, "field 'notificationsPushToggle'", android.view.View.class);
    target.notificationsPushWrap = Utils.findRequiredViewAsType(source, R.id.notifications_push_wrap, "field 'notificationsPushWrap'", android.view.View.class);
  }

  @Override
  public void unbind() {
    WidgetServerNotifications target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind throws.
    this.target = null;

    // Nulling each field releases the screen's hold on the views and makes any use after unbind
    // fail, rather than touch views that are no longer shown.
    target.frequencyRadioAll = null;
    target.frequencyRadioMentions = null;
    target.frequencyRadioNothing = null;
    target.frequencyWrap = null;
    target.notificationsEveryone = null;
    target.notificationsEveryoneLabel = null;
    target.notificationsEveryoneToggle = null;
    target.notificationsMute = null;
    target.notificationsMuteLabel = null;
    target.notificationsMuteToggle = null;
    target.notificationsPush = null;
    target.notificationsPushToggle = null;
    target.notificationsPushWrap = null;
  }
}
