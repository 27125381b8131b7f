/*
 * Binds the behavior screen's back-button and shift-send rows, each with its toggle view, onto
 * WidgetSettingsBehavior from its layout, and nulls all four on unbind so the fragment holds no
 * views after that.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.discorb.R;

public class WidgetSettingsBehavior_ViewBinding implements Unbinder {
  private WidgetSettingsBehavior target;

  public WidgetSettingsBehavior_ViewBinding(final WidgetSettingsBehavior target, View source) {
    this.target = target;

    // Looked up as plain Views, so only a missing id, never the view's type, makes binding throw.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.settings_behavior_back_button, "field 'backButton'", View.class);
    target.backButtonToggle = Utils.findRequiredViewAsType(source, R.id.settings_behavior_back_button_toggle, "field 'backButtonToggle'", View.class);
    target.shiftSend = Utils.findRequiredViewAsType(source, R.id.settings_behavior_shift_send, "field 'shiftSend'", View.class);
    target.shiftSendToggle = Utils.findRequiredViewAsType(source, R.id.settings_behavior_shift_send_toggle, "field 'shiftSendToggle'", View.class);
  }

  @Override
  public void unbind() {
    WidgetSettingsBehavior target = this.target;
    // Unbind is single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.backButtonToggle = null;
    target.shiftSend = null;
    target.shiftSendToggle = null;
  }
}
