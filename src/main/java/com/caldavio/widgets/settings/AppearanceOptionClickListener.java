package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.StoreUserSettings;

final class AppearanceOptionClickListener implements View.OnClickListener {

    private final WidgetSettingsAppearance widgetSettingsAppearance;
    private final StoreUserSettings            settingsOption;

    /**
     * The option is fixed at creation; each row needs its own listener.
     */
    private AppearanceOptionClickListener(WidgetSettingsAppearance widgetSettingsAppearance, StoreUserSettings settingsOption) {
    this.widgetSettingsAppearance = widgetSettingsAppearance;
    this.settingsOption = settingsOption;
  }

  public static View.OnClickListener create(WidgetSettingsAppearance widgetSettingsAppearance, StoreUserSettings settingsOption) {
    return new AppearanceOptionClickListener(widgetSettingsAppearance, settingsOption);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsAppearance.toggleSync(this.widgetSettingsAppearance, this.settingsOption);
  }
}
