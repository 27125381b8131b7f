/*
 * Focus listener that forwards each focus change, with the view and the hasFocus flag, to
 * WidgetUserProfileInfo.onNoteFocusChanged. It also passes the fragment and the ProfileInfoState
 * captured at creation.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileInfoFocusListener implements View.OnFocusChangeListener {


  private final WidgetUserProfileInfo fragment;

  private final WidgetUserProfileInfo.ProfileInfoState state;

  private ProfileInfoFocusListener(final WidgetUserProfileInfo fragment, final WidgetUserProfileInfo.ProfileInfoState state) {

    this.fragment = fragment;
    this.state = state;
  }

  public static View.OnFocusChangeListener create(final WidgetUserProfileInfo fragment, final WidgetUserProfileInfo.ProfileInfoState state) {

    return new ProfileInfoFocusListener(fragment, state);
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {

    // Both gaining and losing focus are forwarded, and the callee uses hasFocus to tell them
    // apart.
    WidgetUserProfileInfo.onNoteFocusChanged(this.fragment, this.state, v, hasFocus);
  }
}
