package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.SettingsOption;

final class AppearanceOptionClickListener implements View.OnClickListener {

    private final WidgetSettingsAppearance widgetSettingsAppearance;
    private final SettingsOption            settingsOption;

    /**
     * The option is fixed at creation; each row needs its own listener.
     */
    private AppearanceOptionClickListener(WidgetSettingsAppearance widgetSettingsAppearance, SettingsOption settingsOption) {
    this.widgetSettingsAppearance = widgetSettingsAppearance;
    this.settingsOption = settingsOption;
  }

  public static View.OnClickListener create(WidgetSettingsAppearance widgetSettingsAppearance, SettingsOption settingsOption) {
    return new AppearanceOptionClickListener(widgetSettingsAppearance, settingsOption);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsAppearance.access$1500(this.widgetSettingsAppearance, this.settingsOption);
  }
}
