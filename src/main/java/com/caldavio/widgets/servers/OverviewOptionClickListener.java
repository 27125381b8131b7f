/*
 * Opens the server overview settings from the settings screen, using the Model captured when the
 * listener was made.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Bound to the Model current at creation; make it again after new data arrives, or the overview
 * opens for the old Model's guild.
 */
final class OverviewOptionClickListener implements View.OnClickListener {
   private final WidgetServerSettings settings;
   private final WidgetServerSettings.Model data;

   private OverviewOptionClickListener(WidgetServerSettings settings, WidgetServerSettings.Model data) {
      this.settings = settings;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettings settings, WidgetServerSettings.Model data) {
      return new OverviewOptionClickListener(settings, data);
   }

   @Override
   public final void onClick(View view) {
      // openOverview receives the held Model reference itself, not a fresh lookup.
      this.settings.openOverview(this.data);
   }
}
