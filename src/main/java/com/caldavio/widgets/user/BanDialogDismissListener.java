/*
 * Click handler that dismisses the WidgetBanUser dialog it was built with. The dialog is captured
 * once at creation and never changes, and the clicked view is ignored.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class BanDialogDismissListener implements View.OnClickListener {


  private final WidgetBanUser dialog;

  private BanDialogDismissListener(final WidgetBanUser dialog) {

    this.dialog = dialog;
  }

  public static View.OnClickListener create(final WidgetBanUser dialog) {

    return new BanDialogDismissListener(dialog);
  }

  @Override
  public void onClick(final View v) {

    this.dialog.dismiss();
  }
}
