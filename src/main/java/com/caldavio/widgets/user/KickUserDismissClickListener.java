package com.caldavio.widgets.user;

import android.view.View;

/**
 * Any click dismisses the kick widget; this listener does nothing to the user.
 */
final class KickUserDismissClickListener implements View.OnClickListener {
  private final WidgetKickUser dialog;

  private KickUserDismissClickListener(WidgetKickUser widgetKickUser) {
    this.dialog = widgetKickUser;
  }

  public static View.OnClickListener create(WidgetKickUser widgetKickUser) {
    return new KickUserDismissClickListener(widgetKickUser);
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
