package com.caldavio.widgets.user;

import android.view.View;

final class ProfileInfoFocusListener implements View.OnFocusChangeListener {


  private final WidgetUserProfileInfo arg$1;

  private final WidgetUserProfileInfo.ProfileInfoState arg$2;

  private ProfileInfoFocusListener(final WidgetUserProfileInfo arg$1, final WidgetUserProfileInfo.ProfileInfoState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnFocusChangeListener create(final WidgetUserProfileInfo arg$1, final WidgetUserProfileInfo.ProfileInfoState arg$2) {

    return new ProfileInfoFocusListener(arg$1, arg$2);
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {

    // Forwards both the view and the focus flag, so the handler sees focus being gained and lost,
    // each time with the state captured at creation.
    WidgetUserProfileInfo.access$1500(this.arg$1, this.arg$2, v, hasFocus);
  }
}
