/*
 * Click handler that passes the AlertDialog captured at creation to
 * WidgetUserProfile.dismissDialog. The clicked view is ignored, and each listener is tied to the
 * one dialog it was built with.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileDialogCancelListener implements View.OnClickListener {


  private final android.support.v7.app.AlertDialog dialog;

  private ProfileDialogCancelListener(final android.support.v7.app.AlertDialog dialog) {

    this.dialog = dialog;
  }

  public static View.OnClickListener create(final android.support.v7.app.AlertDialog dialog) {

    return new ProfileDialogCancelListener(dialog);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfile.dismissDialog(this.dialog);
  }
}
