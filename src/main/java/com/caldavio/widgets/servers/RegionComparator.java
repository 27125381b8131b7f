/*
 * Compares voice regions through Model.compareRegions so that they can be sorted with a raw
 * Comparator.
 */
package com.caldavio.widgets.servers;

import java.util.Comparator;

/**
 * Orders VoiceRegion values by name; both arguments must be VoiceRegion or the cast throws.
 */
final class RegionComparator implements Comparator {
   private static final RegionComparator instance = new RegionComparator();

   private RegionComparator() {
   }

   public static Comparator getInstance() {
      return instance;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Both casts run before compareRegions does, so a wrong type fails here with
      // ClassCastException.
      return WidgetServerSettingsOverview.Model.compareRegions((WidgetServerSettingsOverview.Model.VoiceRegion)first, (WidgetServerSettingsOverview.Model.VoiceRegion)second);
   }
}
