/*
 * Click handler for the back-button behavior option. A click calls the static
 * WidgetSettingsBehavior.toggleBackButton with the screen and the settings store captured at
 * creation.
 */
package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.StoreUserSettings;

final class BehaviorBackButtonClickListener implements View.OnClickListener {

    private final WidgetSettingsBehavior widgetSettingsBehavior;
    private final StoreUserSettings       userSettings;

    /**
     * Holds the screen and the user settings store; the clicked view is ignored on click.
     */
    private BehaviorBackButtonClickListener(WidgetSettingsBehavior widgetSettingsBehavior, StoreUserSettings userSettings) {
    this.widgetSettingsBehavior = widgetSettingsBehavior;
    this.userSettings = userSettings;
  }

  /**
   * Both values are fixed here, so a click always toggles through the store that was passed in,
   * even if a different one is obtained later.
   */
  public static View.OnClickListener create(WidgetSettingsBehavior widgetSettingsBehavior, StoreUserSettings userSettings) {
    return new BehaviorBackButtonClickListener(widgetSettingsBehavior, userSettings);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsBehavior.toggleBackButton(this.widgetSettingsBehavior, this.userSettings);
  }
}
