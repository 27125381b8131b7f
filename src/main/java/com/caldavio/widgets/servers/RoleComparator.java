package com.caldavio.widgets.servers;

import java.util.Comparator;

/**
 * Orders VoiceRegion values, not roles; both arguments must be VoiceRegion or the cast throws.
 */
final class RoleComparator implements Comparator {
   private static final RoleComparator instance = new RoleComparator();

   private RoleComparator() {
   }

   public static Comparator getInstance() {
      return instance;
   }

   @Override
   public final int compare(Object first, Object second) {
      return WidgetServerSettingsOverview.Model.compareRegions((WidgetServerSettingsOverview.Model.VoiceRegion)first, (WidgetServerSettingsOverview.Model.VoiceRegion)second);
   }
}
