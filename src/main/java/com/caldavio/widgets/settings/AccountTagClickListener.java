/*
 * Shared click handler for the tag label. It copies the clicked view's text through the static
 * WidgetSettingsAccount.copyTag.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class AccountTagClickListener implements View.OnClickListener {

    /**
     * Holds no state, so one shared instance is reused.
     */
    private static final AccountTagClickListener instance = new AccountTagClickListener();

    private AccountTagClickListener() {
  }

  /**
   * copyTag casts the clicked view to TextView, so this listener must be set only on a TextView.
   */
  public static View.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public final void onClick(View view) {
    // Unlike the other listeners, this passes the clicked view itself.
    WidgetSettingsAccount.copyTag(view);
  }
}
