package com.caldavio.widgets.user;

import android.view.View;

/**
 * Tied to the state passed at creation, so the block action targets that state's user even if
 * newer state arrives.
 */
final class ProfileBlockClickListener implements View.OnClickListener {


  private final WidgetUserProfile arg$1;

  private final WidgetUserProfile.ProfileState arg$2;

  private ProfileBlockClickListener(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    return new ProfileBlockClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfile.access$1800(this.arg$1, this.arg$2);
  }
}
