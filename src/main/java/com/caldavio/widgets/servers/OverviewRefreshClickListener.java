package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Sends every click to the overview it was made for; the clicked view itself is ignored.
 */
final class OverviewRefreshClickListener implements View.OnClickListener {
   private final WidgetServerSettingsOverview overview;

   private OverviewRefreshClickListener(WidgetServerSettingsOverview overview) {
      this.overview = overview;
   }

   public static View.OnClickListener create(WidgetServerSettingsOverview overview) {
      return new OverviewRefreshClickListener(overview);
   }

   @Override
   public final void onClick(View view) {
      this.overview.showAfkTimeouts();
   }
}
