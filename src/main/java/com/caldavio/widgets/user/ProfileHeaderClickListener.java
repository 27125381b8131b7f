package com.caldavio.widgets.user;

import android.view.View;

/**
 * The header state is fixed at creation, so a click always uses the state that was current when
 * this header was bound.
 */
final class ProfileHeaderClickListener implements View.OnClickListener {


  private final WidgetUserProfileHeader arg$1;

  private final WidgetUserProfileHeader.ProfileHeaderState arg$2;

  private ProfileHeaderClickListener(final WidgetUserProfileHeader arg$1, final WidgetUserProfileHeader.ProfileHeaderState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserProfileHeader arg$1, final WidgetUserProfileHeader.ProfileHeaderState arg$2) {

    return new ProfileHeaderClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserProfileHeader.access$1500(this.arg$1, this.arg$2);
  }
}
