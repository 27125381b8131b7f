package com.caldavio.widgets.user;

import android.view.View;

/**
 * The widget and the state are captured together, so the click uses the state from when the item
 * was bound, not any later one.
 */
final class UserSettingsItemClickListener implements View.OnClickListener {


  private final WidgetUserSettings arg$1;

  private final WidgetUserSettings.UserSettingsState arg$2;

  private UserSettingsItemClickListener(final WidgetUserSettings arg$1, final WidgetUserSettings.UserSettingsState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserSettings arg$1, final WidgetUserSettings.UserSettingsState arg$2) {

    return new UserSettingsItemClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserSettings.access$1700(this.arg$1, this.arg$2);
  }
}
