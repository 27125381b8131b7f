package com.caldavio.widgets.user;

import android.view.View;

import com.caldavio.views.CheckedSetting;

/**
 * Click listener holding a ban screen and one of its settings. A click passes both to access$1500
 * on WidgetBanUser.
 */
final class WidgetBanUserClickListener implements View.OnClickListener {
  private final CheckedSetting setting;
  private final WidgetBanUser user;

  private WidgetBanUserClickListener(WidgetBanUser user, CheckedSetting setting) {
    this.user = user;
    this.setting = setting;
  }

  public static View.OnClickListener create(WidgetBanUser user, CheckedSetting setting) {
    return new WidgetBanUserClickListener(user, setting);
  }

  @Override public final void onClick(View view) {
    WidgetBanUser.access$1500(this.user, this.setting);
  }
}
