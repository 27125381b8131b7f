package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the settings screen and its Model when created; each click sends that same pair on to
 * the edit step.
 */
final class SettingsEditClickListener implements View.OnClickListener {
   private final WidgetServerSettings settings;
   private final WidgetServerSettings.Model data;

   private SettingsEditClickListener(WidgetServerSettings settings, WidgetServerSettings.Model data) {
      this.settings = settings;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettings settings, WidgetServerSettings.Model data) {
      return new SettingsEditClickListener(settings, data);
   }

   @Override
   public final void onClick(View view) {
      this.settings.openInstantInvites(this.data);
   }
}
