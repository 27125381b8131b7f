/*
 * Click handler for the password row; each click asks the account screen to open the
 * change-password dialog.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class AccountPasswordClickListener implements View.OnClickListener {

    private final WidgetSettingsAccount widgetSettingsAccount;

    /**
     * Holds the account screen; the clicked view is ignored on click.
     */
    private AccountPasswordClickListener(WidgetSettingsAccount widgetSettingsAccount) {
    this.widgetSettingsAccount = widgetSettingsAccount;
  }

  /**
   * Returns a new listener on every call; configureUI creates one each time the user emits.
   */
  public static View.OnClickListener create(WidgetSettingsAccount widgetSettingsAccount) {
    return new AccountPasswordClickListener(widgetSettingsAccount);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsAccount.changePassword();
  }
}
