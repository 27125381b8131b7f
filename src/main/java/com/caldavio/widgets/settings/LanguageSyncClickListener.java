/*
 * Click handler for the language sync option. A click calls toggleSync on the language screen,
 * passing the settings store captured at creation.
 */
package com.caldavio.widgets.settings;

import android.view.View;

import com.caldavio.stores.StoreUserSettings;

final class LanguageSyncClickListener implements View.OnClickListener {

    private final WidgetSettingsLanguage widgetSettingsLanguage;
    private final StoreUserSettings       userSettings;

    /**
     * Holds the screen and the user settings store; the clicked view is ignored on click.
     */
    private LanguageSyncClickListener(WidgetSettingsLanguage widgetSettingsLanguage, StoreUserSettings userSettings) {
    this.widgetSettingsLanguage = widgetSettingsLanguage;
    this.userSettings = userSettings;
  }

  public static View.OnClickListener create(WidgetSettingsLanguage widgetSettingsLanguage, StoreUserSettings userSettings) {
    return new LanguageSyncClickListener(widgetSettingsLanguage, userSettings);
  }

  @Override
  public final void onClick(View view) {
    // Unlike the appearance and behavior listeners, this calls an instance method and passes only
    // the store.
    this.widgetSettingsLanguage.toggleSync(this.userSettings);
  }
}
