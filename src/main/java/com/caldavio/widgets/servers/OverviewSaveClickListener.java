/*
 * Saves guild settings by handing the captured guild and Model to the overview's saveGuild on each
 * click.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.models.domain.ModelGuild;

/**
 * Captures the overview, the guild and the model when created and passes all three on each click,
 * so a new listener is needed when any of them changes.
 */
final class OverviewSaveClickListener implements View.OnClickListener {
   private final WidgetServerSettingsOverview overview;
   private final ModelGuild guild;
   private final WidgetServerSettingsOverview.Model data;

   private OverviewSaveClickListener(WidgetServerSettingsOverview overview, ModelGuild guild, WidgetServerSettingsOverview.Model data) {
      this.overview = overview;
      this.guild = guild;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettingsOverview overview, ModelGuild guild, WidgetServerSettingsOverview.Model data) {
      return new OverviewSaveClickListener(overview, guild, data);
   }

   @Override
   public final void onClick(View view) {
      // The arguments go guild first, then Model. Nothing here blocks repeats, so a double click
      // calls saveGuild twice with the same pair.
      this.overview.saveGuild(this.guild, this.data);
   }
}
