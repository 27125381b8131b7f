/*
 * Fills the two view fields of a WidgetTosAccept from the given root, and clears them on unbind.
 * unbind may be called only once.
 */
package com.caldavio.widgets.tos;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetTosAccept_ViewBinding implements Unbinder {
  private WidgetTosAccept target;

  public WidgetTosAccept_ViewBinding(WidgetTosAccept target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or has the wrong type, so a layout mismatch
    // fails at bind time instead of at first use.
    target.acceptCheckbox = Utils.findRequiredViewAsType(source, R.id.tos_accept_checkbox, "field 'acceptCheckbox'", CheckBox.class);
    target.acceptButton = Utils.findRequiredView(source, R.id.tos_accept_button, "field 'acceptButton'");
  }

  @Override
  public void unbind() {
    WidgetTosAccept target = this.target;
    // The target is cleared before the fields, so any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptCheckbox = null;
    target.acceptButton = null;
  }
}
