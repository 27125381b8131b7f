/*
 * Click handler that calls WidgetUserSettings.toggleMute with the settings dialog and the
 * UserSettingsState captured at creation.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class UserSettingsItemClickListener implements View.OnClickListener {


  private final WidgetUserSettings dialog;

  private final WidgetUserSettings.UserSettingsState state;

  private UserSettingsItemClickListener(final WidgetUserSettings dialog, final WidgetUserSettings.UserSettingsState state) {

    this.dialog = dialog;
    this.state = state;
  }

  public static View.OnClickListener create(final WidgetUserSettings dialog, final WidgetUserSettings.UserSettingsState state) {

    return new UserSettingsItemClickListener(dialog, state);
  }

  @Override
  public void onClick(final View v) {

    // The state is fixed at creation. A listener built before the state changes keeps toggling
    // against the older state.
    WidgetUserSettings.toggleMute(this.dialog, this.state);
  }
}
