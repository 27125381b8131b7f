/*
 * Confirm-button handler that passes the profile fragment, the AlertDialog and the user, all
 * captured at creation, to WidgetUserProfile.blockUser.
 */
package com.caldavio.widgets.user;

import android.view.View;

import com.caldavio.models.domain.ModelUser;

final class ProfileBlockDialogListener implements View.OnClickListener {


  private final WidgetUserProfile fragment;

  /**
   * The dialog is handed to blockUser along with the fragment and the user.
   */
  private final android.support.v7.app.AlertDialog dialog;

  private final ModelUser user;

  private ProfileBlockDialogListener(final WidgetUserProfile fragment, final android.support.v7.app.AlertDialog dialog, final ModelUser user) {

    this.fragment = fragment;
    this.dialog = dialog;
    this.user = user;
  }

  public static View.OnClickListener create(final WidgetUserProfile fragment, final android.support.v7.app.AlertDialog dialog, final ModelUser user) {

    return new ProfileBlockDialogListener(fragment, dialog, user);
  }

  @Override
  public void onClick(final View confirmButton) {

    // The clicked button view is not passed on. The user acted on is always the one captured when
    // the listener was made.
    WidgetUserProfile.blockUser(this.fragment, this.dialog, this.user);
  }
}
