package com.caldavio.widgets.user;

import android.view.View;

/**
 * Needs only the dialog and not the profile widget, so it holds no reference to the profile
 * screen.
 */
final class ProfileDialogCancelListener implements View.OnClickListener {


  private final android.support.v7.app.AlertDialog arg$1;

  private ProfileDialogCancelListener(final android.support.v7.app.AlertDialog arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final android.support.v7.app.AlertDialog arg$1) {

    return new ProfileDialogCancelListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfile.access$2100(this.arg$1);
  }
}
