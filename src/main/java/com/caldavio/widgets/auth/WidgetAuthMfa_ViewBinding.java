/*
 * Wires the MFA screen's code field and login button to a WidgetAuthMfa, and undoes that wiring in
 * unbind, which may run only once per binding.
 */
package com.caldavio.widgets.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetAuthMfa_ViewBinding implements Unbinder {
  private WidgetAuthMfa target;
  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View loginButton;

  public WidgetAuthMfa_ViewBinding(final WidgetAuthMfa target, View source) {
    this.target = target;

    target.authMFACode = Utils.findRequiredViewAsType(source, R.id.auth_mfa_code, "field 'authMFACode'", EditText.class);
    loginButton = Utils.findRequiredView(source, R.id.auth_mfa_login, "method 'onMFALoginClicked'");
    // The debouncing listener drops a click that follows another too closely, so one tap calls
    // onMFALoginClicked once.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFALoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetAuthMfa target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authMFACode = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
