/*
 * Click handler that calls the fragment's openDirectMessage with the ProfileState captured at
 * creation.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileItemClickListener implements View.OnClickListener {


  private final WidgetUserProfile fragment;

  private final WidgetUserProfile.ProfileState state;

  private ProfileItemClickListener(final WidgetUserProfile fragment, final WidgetUserProfile.ProfileState state) {

    this.fragment = fragment;
    this.state = state;
  }

  public static View.OnClickListener create(final WidgetUserProfile fragment, final WidgetUserProfile.ProfileState state) {

    return new ProfileItemClickListener(fragment, state);
  }

  @Override
  public void onClick(final View v) {

    // This listener calls an instance method on the fragment, where the sibling listeners call
    // static WidgetUserProfile helpers.
    this.fragment.openDirectMessage(this.state);
  }
}
