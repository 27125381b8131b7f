package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Holds one dialog; each click dismisses that same dialog, whatever view was clicked.
 */
final class IntegrationDialogClickListener implements View.OnClickListener {
  private final android.support.v7.app.AlertDialog dialog;

  private IntegrationDialogClickListener(android.support.v7.app.AlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(android.support.v7.app.AlertDialog dialog) {
    return new IntegrationDialogClickListener(dialog);
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
