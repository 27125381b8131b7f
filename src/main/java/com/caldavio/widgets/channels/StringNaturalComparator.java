/*
 * Orders Strings case-sensitively with String.compareTo through one shared instance, so "B" sorts
 * before "a"; non-String arguments throw ClassCastException.
 */
package com.caldavio.widgets.channels;

import java.util.Comparator;

final class StringNaturalComparator implements Comparator {
  private static final StringNaturalComparator INSTANCE = new StringNaturalComparator();

  private StringNaturalComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    return ((String) o1).compareTo((String) o2);
  }
}
