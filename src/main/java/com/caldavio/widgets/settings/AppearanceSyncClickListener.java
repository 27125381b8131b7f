/*
 * Click handler for the appearance sync switch. A click calls the static
 * WidgetSettingsAppearance.toggleSync with both the screen and the settings store captured at
 * creation.
 */
package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.StoreUserSettings;

final class AppearanceSyncClickListener implements View.OnClickListener {

    private final WidgetSettingsAppearance widgetSettingsAppearance;
    private final StoreUserSettings            userSettings;

    /**
     * Holds the screen and the user settings store; the clicked view is ignored on click.
     */
    private AppearanceSyncClickListener(WidgetSettingsAppearance widgetSettingsAppearance, StoreUserSettings userSettings) {
    this.widgetSettingsAppearance = widgetSettingsAppearance;
    this.userSettings = userSettings;
  }

  /**
   * Both values are fixed here, so a click always toggles through the store that was passed in,
   * even if a different one is obtained later.
   */
  public static View.OnClickListener create(WidgetSettingsAppearance widgetSettingsAppearance, StoreUserSettings userSettings) {
    return new AppearanceSyncClickListener(widgetSettingsAppearance, userSettings);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsAppearance.toggleSync(this.widgetSettingsAppearance, this.userSettings);
  }
}
