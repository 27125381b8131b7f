/*
 * Connects WidgetUserEmailVerify's change and resend views to its layout, and clears them on
 * unbind.
 */
package com.caldavio.widgets.user.email;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetUserEmailVerify_ViewBinding implements Unbinder {
  private WidgetUserEmailVerify target;

  public WidgetUserEmailVerify_ViewBinding(WidgetUserEmailVerify target, View source) {
    this.target = target;

    // Plain View lookups: only the view's presence is checked, not its class.
    target.verifyEmailChange = Utils.findRequiredView(source, R.id.verify_email_change, "field 'verifyEmailChange'");
    target.verifyEmailResend = Utils.findRequiredView(source, R.id.verify_email_resend, "field 'verifyEmailResend'");
  }

  @Override
  public void unbind() {
    WidgetUserEmailVerify target = this.target;
    // A repeated unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyEmailChange = null;
    target.verifyEmailResend = null;
  }
}
