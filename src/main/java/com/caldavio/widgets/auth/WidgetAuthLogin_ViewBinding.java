/*
 * Binds the login screen's views to WidgetAuthLogin in one step and undoes it in unbind. The
 * constructor looks up each view in source, stores the typed fields on the target and routes four
 * clicks to the target's handler methods. The click views are kept here so unbind can detach their
 * listeners. unbind may run only once, after which the binding holds no references.
 */
package com.caldavio.widgets.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetAuthLogin_ViewBinding implements Unbinder {
  private WidgetAuthLogin target;
  private View loginButton;
  private View registerLink;
  private View forgotPassword;
  private View passwordShow;

  public WidgetAuthLogin_ViewBinding(final WidgetAuthLogin target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted text names the field in that error.
    target.authLoginEmail = Utils.findRequiredViewAsType(source, R.id.auth_login_email, "field 'authLoginEmail'", EditText.class);
    target.authLoginPassword = Utils.findRequiredViewAsType(source, R.id.auth_login_password, "field 'authLoginPassword'", EditText.class);
    // The password-show view is both a field and a click target, so it is found once and cast
    // separately.
    passwordShow = Utils.findRequiredView(source, R.id.auth_login_password_show, "field 'authLoginPasswordShow' and method 'onClickLoginPasswordShow'");
    target.authLoginPasswordShow = Utils.castView(passwordShow, R.id.auth_login_password_show, "field 'authLoginPasswordShow'", ImageView.class);
    // Butterknife's debouncing listener drops a second click that comes before the first has been
    // handled.
    passwordShow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginPasswordShow();
      }
    });
    // The login button, register link and forgot-password view are not fields on the target; only
    // their clicks are bound.
    loginButton = Utils.findRequiredView(source, R.id.auth_login_button, "method 'authLoginClicked'");
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authLoginClicked();
      }
    });
    registerLink = Utils.findRequiredView(source, R.id.auth_login_register_link, "method 'authLoginRegisterLinkClicked'");
    registerLink.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authLoginRegisterLinkClicked();
      }
    });
    forgotPassword = Utils.findRequiredView(source, R.id.auth_login_forgot_password, "method 'onClickForgotPassword'");
    forgotPassword.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetAuthLogin target = this.target;
    // A second unbind throws rather than failing on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated call hits the check above.
    this.target = null;

    target.authLoginEmail = null;
    target.authLoginPassword = null;
    target.authLoginPasswordShow = null;

    // Detaching the listeners means the views no longer reach the target through them.
    passwordShow.setOnClickListener(null);
    passwordShow = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    registerLink.setOnClickListener(null);
    registerLink = null;
    forgotPassword.setOnClickListener(null);
    forgotPassword = null;
  }
}
