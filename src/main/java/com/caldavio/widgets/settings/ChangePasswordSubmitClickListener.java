/*
 * Click listener that submits the change-password model captured when create was called. Since the
 * model is fixed at creation, a click sees later form changes only if a new listener is built with
 * a new model.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class ChangePasswordSubmitClickListener implements View.OnClickListener {

    private final WidgetSettingsAccountChangePassword       widgetSettingsAccountChangePassword;
    /**
     * Snapshot passed unchanged to submit on every click; nothing here reads the view at click
     * time.
     */
    private final WidgetSettingsAccountChangePassword.Model model;

    private ChangePasswordSubmitClickListener(WidgetSettingsAccountChangePassword widgetSettingsAccountChangePassword,
        WidgetSettingsAccountChangePassword.Model model) {
    this.widgetSettingsAccountChangePassword = widgetSettingsAccountChangePassword;
    this.model = model;
  }

  public static View.OnClickListener create(WidgetSettingsAccountChangePassword widgetSettingsAccountChangePassword,
      WidgetSettingsAccountChangePassword.Model model) {
    return new ChangePasswordSubmitClickListener(widgetSettingsAccountChangePassword, model);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsAccountChangePassword.submit(this.model);
  }
}
