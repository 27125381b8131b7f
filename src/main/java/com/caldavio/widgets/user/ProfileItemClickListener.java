package com.caldavio.widgets.user;

import android.view.View;

/**
 * Captures the widget and the state at creation, so clicks use that state even after newer state
 * has arrived.
 */
final class ProfileItemClickListener implements View.OnClickListener {


  private final WidgetUserProfile arg$1;

  private final WidgetUserProfile.ProfileState arg$2;

  private ProfileItemClickListener(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserProfile arg$1, final WidgetUserProfile.ProfileState arg$2) {

    return new ProfileItemClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    this.arg$1.onProfileItemClicked(this.arg$2);
  }
}
