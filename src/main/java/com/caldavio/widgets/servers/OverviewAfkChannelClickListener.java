/*
 * Opens the channel selector for the guild of the held Model when its view is clicked.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.widgets.channels.WidgetChannelSelector;

/**
 * Keeps the overview and the Model it was made with, so a click acts on that snapshot even if
 * newer data has arrived.
 */
final class OverviewAfkChannelClickListener implements View.OnClickListener {
   private final WidgetServerSettingsOverview overview;
   private final WidgetServerSettingsOverview.Model data;

   private OverviewAfkChannelClickListener(WidgetServerSettingsOverview overview, WidgetServerSettingsOverview.Model data) {
      this.overview = overview;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettingsOverview overview, WidgetServerSettingsOverview.Model data) {
      return new OverviewAfkChannelClickListener(overview, data);
   }

   @Override
   public final void onClick(View view) {
      // The guild id is read only at click time, from the captured Model's guild. The overview is
      // the first argument to launch, and the clicked view plays no part.
      WidgetChannelSelector.launch(this.overview, this.data.guild.getId());
   }
}
