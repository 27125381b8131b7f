/*
 * Forwards a click on its view to the overview's showAfkTimeouts.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Sends every click to the overview it was made for; the clicked view itself is ignored.
 */
final class OverviewAfkTimeoutClickListener implements View.OnClickListener {
   private final WidgetServerSettingsOverview overview;

   private OverviewAfkTimeoutClickListener(WidgetServerSettingsOverview overview) {
      this.overview = overview;
   }

   /**
    * Each call builds a new listener; no instance is shared or cached.
    */
   public static View.OnClickListener create(WidgetServerSettingsOverview overview) {
      return new OverviewAfkTimeoutClickListener(overview);
   }

   @Override
   public final void onClick(View view) {
      this.overview.showAfkTimeouts();
   }
}
