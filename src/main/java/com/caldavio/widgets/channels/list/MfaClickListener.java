/*
 * Single shared click listener that opens account settings through WidgetChannelsListItemMfa,
 * passing the clicked view.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

final class MfaClickListener implements View.OnClickListener {
  private static final MfaClickListener INSTANCE;

  static {
    INSTANCE = new MfaClickListener();
  }

  private MfaClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsListItemMfa.openAccountSettings(view);
  }
}
