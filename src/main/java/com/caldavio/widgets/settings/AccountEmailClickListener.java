/*
 * Click handler for the account email row. It passes the user captured at creation to
 * WidgetSettingsAccount.changeEmail, which picks update or verify from that user.
 */
package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.models.domain.ModelUser;

final class AccountEmailClickListener implements View.OnClickListener {

    private final WidgetSettingsAccount widgetSettingsAccount;
    private final ModelUser           modelUser;

    /**
     * The user is fixed at creation, so a click acts on that snapshot, not on a later user.
     */
    private AccountEmailClickListener(WidgetSettingsAccount widgetSettingsAccount, ModelUser modelUser) {
    this.widgetSettingsAccount = widgetSettingsAccount;
    this.modelUser = modelUser;
  }

  /**
   * configureUI creates a new listener for each user emission, so the row always holds the latest
   * user.
   */
  public static View.OnClickListener create(WidgetSettingsAccount widgetSettingsAccount, ModelUser modelUser) {
    return new AccountEmailClickListener(widgetSettingsAccount, modelUser);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsAccount.changeEmail(this.modelUser);
  }
}
