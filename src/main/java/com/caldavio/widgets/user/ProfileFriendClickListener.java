/*
 * Click handler that passes the profile fragment and the ProfileState captured at creation to
 * WidgetUserProfile.onFriendClicked.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileFriendClickListener implements View.OnClickListener {


  private final WidgetUserProfile fragment;

  private final WidgetUserProfile.ProfileState state;

  private ProfileFriendClickListener(final WidgetUserProfile fragment, final WidgetUserProfile.ProfileState state) {

    this.fragment = fragment;
    this.state = state;
  }

  public static View.OnClickListener create(final WidgetUserProfile fragment, final WidgetUserProfile.ProfileState state) {

    return new ProfileFriendClickListener(fragment, state);
  }

  @Override
  public void onClick(final View v) {

    // The state is a snapshot taken at creation. A listener bound to an older state keeps passing
    // that state until it is replaced.
    WidgetUserProfile.onFriendClicked(this.fragment, this.state);
  }
}
