/*
 * Click handler that passes the profile fragment and the ProfileState captured at creation to
 * WidgetUserProfile.onMessageClicked.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileActionClickListener implements View.OnClickListener {


  private final WidgetUserProfile fragment;

  private final WidgetUserProfile.ProfileState state;

  private ProfileActionClickListener(final WidgetUserProfile fragment, final WidgetUserProfile.ProfileState state) {

    this.fragment = fragment;
    this.state = state;
  }

  public static View.OnClickListener create(final WidgetUserProfile fragment, final WidgetUserProfile.ProfileState state) {

    return new ProfileActionClickListener(fragment, state);
  }

  @Override
  public void onClick(final View v) {

    // The state is a snapshot taken at creation. A listener bound to an older state keeps passing
    // that state until it is replaced.
    WidgetUserProfile.onMessageClicked(this.fragment, this.state);
  }
}
