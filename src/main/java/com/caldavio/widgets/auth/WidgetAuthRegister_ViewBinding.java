/*
 * Binds WidgetAuthRegister's two text fields and register button from the inflated view, and
 * clears them in unbind. A missing view id makes the find calls throw, with the field or method
 * name in the message.
 */
package com.caldavio.widgets.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetAuthRegister_ViewBinding implements Unbinder {
  private WidgetAuthRegister target;
  /**
   * Kept so unbind can remove the click listener set below.
   */
  private View registerButton;

  public WidgetAuthRegister_ViewBinding(final WidgetAuthRegister target, View source) {
    this.target = target;

    target.authRegisterUsername = Utils.findRequiredViewAsType(source, R.id.auth_register_username, "field 'authRegisterUsername'", EditText.class);
    target.authRegisterPassword = Utils.findRequiredViewAsType(source, R.id.auth_register_password, "field 'authRegisterPassword'", EditText.class);
    registerButton = Utils.findRequiredView(source, R.id.auth_register_button, "method 'registerClicked'");
    // The debounced listener ignores a click that closely follows another, so a double tap calls
    // registerClicked once.
    registerButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetAuthRegister target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authRegisterUsername = null;
    target.authRegisterPassword = null;
    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
