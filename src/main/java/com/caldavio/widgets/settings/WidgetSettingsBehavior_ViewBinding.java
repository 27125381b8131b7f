package com.caldavio.widgets.settings;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.discorb.R;

public class WidgetSettingsBehavior_ViewBinding implements Unbinder {
  private WidgetSettingsBehavior target;

  public WidgetSettingsBehavior_ViewBinding(final WidgetSettingsBehavior target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, 2131364538, "field 'backButton'", View.class);
    target.backButtonToggle = Utils.findRequiredViewAsType(source, 2131364539, "field 'backButtonToggle'", View.class);
    target.shiftSend = Utils.findRequiredViewAsType(source, 2131364578, "field 'shiftSend'", View.class);
    target.shiftSendToggle = Utils.findRequiredViewAsType(source, 2131364579, "field 'shiftSendToggle'", View.class);
  }

  @Override
  public void unbind() {
    WidgetSettingsBehavior target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.backButtonToggle = null;
    target.shiftSend = null;
    target.shiftSendToggle = null;
  }
}
