/*
 * Action3 adapter for the regions adapter. It ignores the first two arguments and passes the
 * third, cast to a voice region, to regionSelectedCallback.
 */
package com.caldavio.widgets.servers;

final class OverviewRegionsAction implements rx.functions.Action3 {
   private final WidgetServerSettingsOverview.AdapterRegions regions;

   OverviewRegionsAction(WidgetServerSettingsOverview.AdapterRegions regions) {
      this.regions = regions;
   }

   @Override
   public final void call(Object first, Object second, Object region) {
      this.regions.regionSelectedCallback.call((WidgetServerSettingsOverview.Model.VoiceRegion)region);
   }
}
