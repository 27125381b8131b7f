/*
 * Connects WidgetUserAccountVerify's body text, support text and the two verification option views
 * to its layout, and clears them on unbind.
 */
package com.caldavio.widgets.user.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetUserAccountVerify_ViewBinding implements Unbinder {
  private WidgetUserAccountVerify target;

  public WidgetUserAccountVerify_ViewBinding(WidgetUserAccountVerify target, View source) {
    this.target = target;

    target.verifyAccountBodyTextView = Utils.findRequiredViewAsType(source, R.id.verify_account_body_text_view, "field 'verifyAccountBodyTextView'", TextView.class);
    target.verifyAccountSupport = Utils.findRequiredViewAsType(source, R.id.verify_account_support, "field 'verifyAccountSupport'", TextView.class);
    // The two option fields are plain Views, so these lookups check only that the view is present,
    // not its class.
    target.verifyByEmail = Utils.findRequiredView(source, R.id.verify_by_email, "field 'verifyByEmail'");
    target.verifyByPhone = Utils.findRequiredView(source, R.id.verify_by_phone, "field 'verifyByPhone'");
  }

  @Override
  public void unbind() {
    WidgetUserAccountVerify target = this.target;
    // A second unbind throws because target is already null, so the field nulling below runs only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyAccountBodyTextView = null;
    target.verifyAccountSupport = null;
    target.verifyByEmail = null;
    target.verifyByPhone = null;
  }
}
