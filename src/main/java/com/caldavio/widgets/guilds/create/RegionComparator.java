/*
 * Orders voice regions with optimal ones first and by name within each group. It is the TreeMap
 * ordering that decides the order in which region buttons are added.
 */
package com.caldavio.widgets.guilds.create;

import com.caldavio.models.domain.ModelVoiceRegion;

import java.util.Comparator;

final class RegionComparator implements Comparator {
  
  private static final RegionComparator INSTANCE = new RegionComparator();
  
  private RegionComparator() {}
  
  public static Comparator getInstance() {
    return INSTANCE;
  }
  
  @Override public final int compare(Object lhs, Object rhs) {
    ModelVoiceRegion left = (ModelVoiceRegion) lhs;
    ModelVoiceRegion right = (ModelVoiceRegion) rhs;
    
    boolean isLeftOptimal = left.isOptimal();
    boolean isRightOptimal = right.isOptimal();
    
    if (isLeftOptimal == isRightOptimal) {
      // A region with the same name and the same optimal flag compares as 0, so a TreeMap keeps
      // only one entry for it.
      return left.getName().compareTo(right.getName());
    }
    
    // Example: optimal "B" against non-optimal "A" returns -1, so "B" comes first despite its
    // name.
    return isLeftOptimal ? -1 : 1;
  }
}
