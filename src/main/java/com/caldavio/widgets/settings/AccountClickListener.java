package com.caldavio.widgets.settings;

import android.view.View;

final class AccountClickListener implements View.OnClickListener {

    private final WidgetSettingsAccount widgetSettingsAccount;

    /**
     * Holds the account screen; the clicked view is ignored on click.
     */
    private AccountClickListener(WidgetSettingsAccount widgetSettingsAccount) {
    this.widgetSettingsAccount = widgetSettingsAccount;
  }

  public static View.OnClickListener create(WidgetSettingsAccount widgetSettingsAccount) {
    return new AccountClickListener(widgetSettingsAccount);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsAccount.changePassword();
  }
}
