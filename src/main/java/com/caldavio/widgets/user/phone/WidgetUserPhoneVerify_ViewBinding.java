/*
 * Connects WidgetUserPhoneVerify's digit entry view, dimmer and scrolling wrapper to its layout,
 * and clears them on unbind.
 */
package com.caldavio.widgets.user.phone;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.views.DigitVerificationView;

public class WidgetUserPhoneVerify_ViewBinding implements Unbinder {
  private WidgetUserPhoneVerify target;

  public WidgetUserPhoneVerify_ViewBinding(WidgetUserPhoneVerify target, View source) {
    this.target = target;

    // Each view is found by id and cast to its field's class, and a missing one throws. The dimmer
    // here comes from R.id.dimmer_view, not R.id.dimmer as on the phone add screen.
    target.digitVerificationView = Utils.findRequiredViewAsType(source, R.id.digit_verification_view, "field 'digitVerificationView'", DigitVerificationView.class);
    target.dimmerView = Utils.findRequiredViewAsType(source, R.id.dimmer_view, "field 'dimmerView'", DimmerView.class);
    target.verifyWrap = Utils.findRequiredViewAsType(source, R.id.verify_wrap, "field 'verifyWrap'", ScrollView.class);
  }

  @Override
  public void unbind() {
    WidgetUserPhoneVerify target = this.target;
    // Target is nulled first, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.digitVerificationView = null;
    target.dimmerView = null;
    target.verifyWrap = null;
  }
}
