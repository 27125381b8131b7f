package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds only the settings widget; the clicked view is ignored, so the same action runs from any
 * view.
 */
final class UserSettingsMenuClickListener implements View.OnClickListener {


  private final WidgetUserSettings arg$1;

  private UserSettingsMenuClickListener(final WidgetUserSettings arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final WidgetUserSettings arg$1) {

    return new UserSettingsMenuClickListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserSettings.access$1600(this.arg$1);
  }
}
