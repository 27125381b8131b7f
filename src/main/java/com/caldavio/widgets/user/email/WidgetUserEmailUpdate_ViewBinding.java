/*
 * Connects WidgetUserEmailUpdate's change button, email and password fields and dimmer to its
 * layout, and clears them on unbind.
 */
package com.caldavio.widgets.user.email;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;
import com.caldavio.utilities.dimmer.DimmerView;

public class WidgetUserEmailUpdate_ViewBinding implements Unbinder {
  private WidgetUserEmailUpdate target;

  public WidgetUserEmailUpdate_ViewBinding(WidgetUserEmailUpdate target, View source) {
    this.target = target;

    // Each field is found by id under source and cast to its declared class. An absent view or a
    // class mismatch throws, with the field name in the message.
    target.emailChangeButton = Utils.findRequiredViewAsType(source, R.id.email_change_button, "field 'emailChangeButton'", Button.class);
    target.emailChangeEmailField = Utils.findRequiredViewAsType(source, R.id.email_change_email_field, "field 'emailChangeEmailField'", TextView.class);
    target.emailChangePasswordField = Utils.findRequiredViewAsType(source, R.id.email_change_password_field, "field 'emailChangePasswordField'", TextView.class);
    target.dimmer = Utils.findRequiredViewAsType(source, R.id.dimmer, "field 'dimmer'", DimmerView.class);
  }

  @Override
  public void unbind() {
    WidgetUserEmailUpdate target = this.target;
    // Target is nulled before the fields, so unbind works once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailChangeButton = null;
    target.emailChangeEmailField = null;
    target.emailChangePasswordField = null;
    target.dimmer = null;
  }
}
