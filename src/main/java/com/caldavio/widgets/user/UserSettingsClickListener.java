package com.caldavio.widgets.user;

import android.view.View;

/**
 * The settings state is captured at creation, so the click acts on that state even if newer state
 * has been emitted since.
 */
final class UserSettingsClickListener implements View.OnClickListener {


  private final WidgetUserSettings arg$1;

  private final WidgetUserSettings.UserSettingsState arg$2;

  private UserSettingsClickListener(final WidgetUserSettings arg$1, final WidgetUserSettings.UserSettingsState arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserSettings arg$1, final WidgetUserSettings.UserSettingsState arg$2) {

    return new UserSettingsClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserSettings.access$2400(this.arg$1, this.arg$2);
  }
}
