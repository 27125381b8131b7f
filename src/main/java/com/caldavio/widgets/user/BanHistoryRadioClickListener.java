/*
 * One listener is made for each setting, and it pairs that setting with its dialog; the clicked
 * view is not passed on. This lets one class serve any number of radios.
 */
package com.caldavio.widgets.user;

import android.view.View;

import com.caldavio.views.CheckedSetting;

/**
 * Click listener holding a ban screen and one of its settings. A click passes both to
 * WidgetBanUser.selectHistoryRadio.
 */
final class BanHistoryRadioClickListener implements View.OnClickListener {
  private final CheckedSetting setting;
  private final WidgetBanUser dialog;

  private BanHistoryRadioClickListener(WidgetBanUser dialog, CheckedSetting setting) {
    this.dialog = dialog;
    this.setting = setting;
  }

  /**
   * Callers see only View.OnClickListener, and the private constructor makes this the only way to
   * get an instance.
   */
  public static View.OnClickListener create(WidgetBanUser dialog, CheckedSetting setting) {
    return new BanHistoryRadioClickListener(dialog, setting);
  }

  @Override public final void onClick(View view) {
    WidgetBanUser.selectHistoryRadio(this.dialog, this.setting);
  }
}
