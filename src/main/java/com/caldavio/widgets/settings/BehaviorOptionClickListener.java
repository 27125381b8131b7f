package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.StoreUserSettings;

final class BehaviorOptionClickListener implements View.OnClickListener {

    private final WidgetSettingsBehavior widgetSettingsBehavior;
    private final StoreUserSettings       settingsOption;

    /**
     * The option is fixed at creation; each choice needs its own listener.
     */
    private BehaviorOptionClickListener(WidgetSettingsBehavior widgetSettingsBehavior, StoreUserSettings settingsOption) {
    this.widgetSettingsBehavior = widgetSettingsBehavior;
    this.settingsOption = settingsOption;
  }

  public static View.OnClickListener create(WidgetSettingsBehavior widgetSettingsBehavior, StoreUserSettings settingsOption) {
    return new BehaviorOptionClickListener(widgetSettingsBehavior, settingsOption);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsBehavior.toggleBackButton(this.widgetSettingsBehavior, this.settingsOption);
  }
}
