/*
 * Click handler that passes the boolean captured at creation, together with the clicked view, to
 * WidgetUserProfileStrip.access$1500.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class ProfileStripClickListener implements View.OnClickListener {


  /**
   * Fixed for the whole life of the listener.
   */
  private final boolean arg$1;

  private ProfileStripClickListener(final boolean arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final boolean arg$1) {

    return new ProfileStripClickListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfileStrip.access$1500(this.arg$1, v);
  }
}
