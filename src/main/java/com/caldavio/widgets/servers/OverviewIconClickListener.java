/*
 * Forwards a click on the icon view to the overview's chooseIcon.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Sends every click to the overview it was made for; the clicked view is never read.
 */
final class OverviewIconClickListener implements View.OnClickListener {
   private final WidgetServerSettingsOverview overview;

   private OverviewIconClickListener(WidgetServerSettingsOverview overview) {
      this.overview = overview;
   }

   public static View.OnClickListener create(WidgetServerSettingsOverview overview) {
      return new OverviewIconClickListener(overview);
   }

   @Override
   public final void onClick(View view) {
      // chooseIcon takes no arguments, so every icon click behaves the same.
      this.overview.chooseIcon();
   }
}
