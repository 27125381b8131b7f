package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds the dialog it closes, which keeps that dialog reachable while a view holds this listener.
 */
final class BanDialogDismissListener implements View.OnClickListener {


  private final WidgetBanUser arg$1;

  private BanDialogDismissListener(final WidgetBanUser arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final WidgetBanUser arg$1) {

    return new BanDialogDismissListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    this.arg$1.dismiss();
  }
}
