/*
 * Click handler that calls WidgetUserSettings.access$1600 with the settings dialog captured at
 * creation. It ignores which view was clicked and holds no other state.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class UserSettingsMenuClickListener implements View.OnClickListener {


  private final WidgetUserSettings dialog;

  private UserSettingsMenuClickListener(final WidgetUserSettings dialog) {

    this.dialog = dialog;
  }

  public static View.OnClickListener create(final WidgetUserSettings dialog) {

    return new UserSettingsMenuClickListener(dialog);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserSettings.access$1600(this.dialog);
  }
}
