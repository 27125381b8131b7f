package com.caldavio.widgets.user;

import android.view.View;

/**
 * The state is fixed when the listener is created, so a click acts on that state object and not on
 * any state delivered later.
 */
final class ProfileActionClickListener implements View.OnClickListener {


  private final WidgetUserProfile arg$1;

  private final WidgetUserProfile.ProfileState arg$2;

  private ProfileActionClickListener(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    return new ProfileActionClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfile.access$1900(this.arg$1, this.arg$2);
  }
}
