/*
 * Click listener that closes the change-password widget by calling dismiss on the instance given
 * to create; the constructor is private, so create is the only way to get one, and each listener
 * is tied to a single widget.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class ChangePasswordDismissClickListener implements View.OnClickListener {

    private final WidgetSettingsAccountChangePassword widgetSettingsAccountChangePassword;

    private ChangePasswordDismissClickListener(WidgetSettingsAccountChangePassword widgetSettingsAccountChangePassword) {
    this.widgetSettingsAccountChangePassword = widgetSettingsAccountChangePassword;
  }

  public static View.OnClickListener create(WidgetSettingsAccountChangePassword widgetSettingsAccountChangePassword) {
    return new ChangePasswordDismissClickListener(widgetSettingsAccountChangePassword);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsAccountChangePassword.dismiss();
  }
}
