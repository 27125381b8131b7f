/*
 * Finds the change-password screen's two EditText fields and its cancel and submit views in an
 * inflated layout and stores them on the WidgetSettingsAccountChangePassword fragment; unbind puts
 * those fields back to null.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSettingsAccountChangePassword_ViewBinding implements Unbinder {
  private WidgetSettingsAccountChangePassword target;

  public WidgetSettingsAccountChangePassword_ViewBinding(WidgetSettingsAccountChangePassword target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or,
    // for the typed lookups, if the view is not an EditText.
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.change_password_current, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.change_password_new, "field 'newPassword'", EditText.class);
    target.cancel = Utils.findRequiredView(source, R.id.change_password_cancel, "field 'cancel'");
    target.submit = Utils.findRequiredView(source, R.id.change_password_submit, "field 'submit'");
  }

  @Override
  public void unbind() {
    WidgetSettingsAccountChangePassword target = this.target;
    // Unbind is single-use: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPassword = null;
    target.newPassword = null;
    target.cancel = null;
    target.submit = null;
  }
}
