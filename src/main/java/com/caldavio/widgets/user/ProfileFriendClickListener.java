package com.caldavio.widgets.user;

import android.view.View;

/**
 * The state is bound at creation, so a click handles the relationship as it stood when this
 * listener was made.
 */
final class ProfileFriendClickListener implements View.OnClickListener {


  private final WidgetUserProfile arg$1;

  private final WidgetUserProfile.ProfileState arg$2;

  private ProfileFriendClickListener(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    return new ProfileFriendClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfile.access$1700(this.arg$1, this.arg$2);
  }
}
