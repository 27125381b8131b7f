/*
 * Click handler that calls WidgetUserProfileHeader.access$1500 with the header fragment and the
 * ProfileHeaderState captured at creation.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileHeaderClickListener implements View.OnClickListener {


  private final WidgetUserProfileHeader fragment;

  private final WidgetUserProfileHeader.ProfileHeaderState state;

  private ProfileHeaderClickListener(final WidgetUserProfileHeader fragment, final WidgetUserProfileHeader.ProfileHeaderState state) {

    this.fragment = fragment;
    this.state = state;
  }

  public static View.OnClickListener create(final WidgetUserProfileHeader fragment, final WidgetUserProfileHeader.ProfileHeaderState state) {

    return new ProfileHeaderClickListener(fragment, state);
  }

  @Override
  public void onClick(final View v) {

    // The clicked view is ignored. A new listener is needed whenever the header state changes, or
    // clicks keep acting on the old state.
    WidgetUserProfileHeader.access$1500(this.fragment, this.state);
  }
}
