/*
 * Connects WidgetUserPhoneAdd's number field, submit button and dimmer to its layout, and clears
 * them on unbind.
 */
package com.caldavio.widgets.user.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;
import com.caldavio.utilities.dimmer.DimmerView;

public class WidgetUserPhoneAdd_ViewBinding implements Unbinder {
  private WidgetUserPhoneAdd target;

  public WidgetUserPhoneAdd_ViewBinding(WidgetUserPhoneAdd target, View source) {
    this.target = target;

    // Views are found by id and cast to each field's class. A missing or mismatched view throws,
    // naming the field.
    target.phoneAddNumber = Utils.findRequiredViewAsType(source, R.id.phone_add_number, "field 'phoneAddNumber'", EditText.class);
    target.phoneAddSubmit = Utils.findRequiredViewAsType(source, R.id.phone_add_submit, "field 'phoneAddSubmit'", Button.class);
    target.dimmer = Utils.findRequiredViewAsType(source, R.id.dimmer, "field 'dimmer'", DimmerView.class);
  }

  @Override
  public void unbind() {
    WidgetUserPhoneAdd target = this.target;
    // Target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneAddNumber = null;
    target.phoneAddSubmit = null;
    target.dimmer = null;
  }
}
