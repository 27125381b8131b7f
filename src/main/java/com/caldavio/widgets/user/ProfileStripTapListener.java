package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds the strip widget and ignores the clicked view, so any view it is attached to triggers the
 * same action.
 */
final class ProfileStripTapListener implements View.OnClickListener {


  private final WidgetUserProfileStrip arg$1;

  private ProfileStripTapListener(final WidgetUserProfileStrip arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final WidgetUserProfileStrip arg$1) {

    return new ProfileStripTapListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfileStrip.access$1600(this.arg$1);
  }
}
