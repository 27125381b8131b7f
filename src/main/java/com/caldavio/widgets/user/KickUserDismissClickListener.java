/*
 * Click listener that closes the kick dialog it was created for, whichever view was clicked. It
 * can only be built through create, which returns it typed as a plain OnClickListener.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class KickUserDismissClickListener implements View.OnClickListener {
  private final WidgetKickUser dialog;

  private KickUserDismissClickListener(WidgetKickUser dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(WidgetKickUser dialog) {
    return new KickUserDismissClickListener(dialog);
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
