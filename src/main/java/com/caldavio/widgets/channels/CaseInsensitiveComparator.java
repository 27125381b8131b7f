/*
 * Orders String values while ignoring case, through one shared stateless instance; each argument
 * is cast to String, so any other type throws ClassCastException.
 */
package com.caldavio.widgets.channels;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {
  private static final CaseInsensitiveComparator INSTANCE = new CaseInsensitiveComparator();

  private CaseInsensitiveComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    return ((String) o1).compareToIgnoreCase((String) o2);
  }
}
