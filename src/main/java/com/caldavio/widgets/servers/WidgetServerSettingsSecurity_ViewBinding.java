/*
 * Looks up the three security-screen views under a root view and stores them in the target's
 * fields, then clears those fields again on unbind. The constructor runs against an already
 * inflated layout, and unbind works once per binding.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsSecurity by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsSecurity_ViewBinding implements Unbinder {
  private WidgetServerSettingsSecurity target;

  public WidgetServerSettingsSecurity_ViewBinding(WidgetServerSettingsSecurity target, View source) {
    this.target = target;

    target.mfaToggle = Utils.findRequiredViewAsType(source, R.id.server_settings_security_mfa, "field 'mfaToggle'", android.view.View.class);
    target.mfaToggleState = Utils.findRequiredViewAsType(source, R.id.server_settings_security_mfa_toggle, "field 'mfaToggleState'", android.view.View.class);
    target.mfaDisabledText = Utils.findRequiredViewAsType(source, R.id.server_settings_security_mfa_disabled, "field 'mfaDisabledText'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsSecurity target = this.target;
    // A second unbind finds target already null and throws here, before touching any field, so a
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mfaToggle = null;
    target.mfaToggleState = null;
    target.mfaDisabledText = null;
  }
}
