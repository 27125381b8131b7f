/*
 * Looks up the account settings views, the tag text, the email and phone rows with their texts,
 * and the password row, in the inflated layout and stores them on the WidgetSettingsAccount
 * fragment. Unbind must run exactly once, after which those fields are null again.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSettingsAccount_ViewBinding implements Unbinder {
  private WidgetSettingsAccount target;

  public WidgetSettingsAccount_ViewBinding(WidgetSettingsAccount target, View source) {
    this.target = target;

    target.tag = Utils.findRequiredViewAsType(source, R.id.settings_account_tag, "field 'tag'", TextView.class);
    // The email, phone and password rows are kept as plain Views with no type check, while their
    // texts are typed as TextView.
    target.email = Utils.findRequiredView(source, R.id.settings_account_email, "field 'email'");
    target.emailText = Utils.findRequiredViewAsType(source, R.id.settings_account_email_text, "field 'emailText'", TextView.class);
    target.phone = Utils.findRequiredView(source, R.id.settings_account_phone, "field 'phone'");
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.settings_account_phone_text, "field 'phoneText'", TextView.class);
    target.password = Utils.findRequiredView(source, R.id.settings_account_password, "field 'password'");
  }

  @Override
  public void unbind() {
    WidgetSettingsAccount target = this.target;
    // A repeat unbind throws here before it can touch the fragment's fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.email = null;
    target.emailText = null;
    target.phone = null;
    target.phoneText = null;
    target.password = null;
  }
}
