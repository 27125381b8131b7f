package com.caldavio.widgets.user;

import android.view.View;

import com.caldavio.models.domain.ModelUser;

/**
 * Carries the dialog and the user chosen when it opened, so confirming acts on that user even if
 * the profile shown has changed since.
 */
final class ProfileBlockDialogListener implements View.OnClickListener {


  private final WidgetUserProfile arg$1;

  private final android.support.v7.app.AlertDialog arg$2;

  private final ModelUser arg$3;

  private ProfileBlockDialogListener(final WidgetUserProfile arg$1, final android.support.v7.app.AlertDialog arg$2, final ModelUser arg$3) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
  }

  public static View.OnClickListener create(final WidgetUserProfile arg$1, final android.support.v7.app.AlertDialog arg$2, final ModelUser arg$3) {

    return new ProfileBlockDialogListener(arg$1, arg$2, arg$3);
  }

  @Override
  public void onClick(final View confirmButton) {

    WidgetUserProfile.access$2000(this.arg$1, this.arg$2, this.arg$3);
  }
}
