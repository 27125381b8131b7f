/*
 * Click handler for the dark theme option. A click calls the static
 * WidgetSettingsAppearance.setDarkTheme with the screen held since create.
 */
package com.caldavio.widgets.settings;

import android.view.View;

final class AppearanceDarkThemeClickListener implements View.OnClickListener {

    private final WidgetSettingsAppearance widgetSettingsAppearance;

    /**
     * Holds the appearance screen; the clicked view is ignored on click.
     */
    private AppearanceDarkThemeClickListener(WidgetSettingsAppearance widgetSettingsAppearance) {
    this.widgetSettingsAppearance = widgetSettingsAppearance;
  }

  /**
   * Each call returns a new listener tied to the screen passed in, so one instance never serves
   * two screens.
   */
  public static View.OnClickListener create(WidgetSettingsAppearance widgetSettingsAppearance) {
    return new AppearanceDarkThemeClickListener(widgetSettingsAppearance);
  }

  @Override
  public final void onClick(View view) {
    WidgetSettingsAppearance.setDarkTheme(this.widgetSettingsAppearance);
  }
}
