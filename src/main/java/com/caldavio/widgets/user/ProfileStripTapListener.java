/*
 * Click handler that calls WidgetUserProfileStrip.access$1600 with the strip fragment captured at
 * creation. The clicked view is not passed on, so every tap behaves the same way.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileStripTapListener implements View.OnClickListener {


  private final WidgetUserProfileStrip fragment;

  private ProfileStripTapListener(final WidgetUserProfileStrip fragment) {

    this.fragment = fragment;
  }

  public static View.OnClickListener create(final WidgetUserProfileStrip fragment) {

    return new ProfileStripTapListener(fragment);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfileStrip.access$1600(this.fragment);
  }
}
