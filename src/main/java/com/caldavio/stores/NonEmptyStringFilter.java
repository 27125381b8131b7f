/*
 * Filter predicate that passes any string with at least one character, whitespace included; unlike
 * the blank filter, it returns false for null instead of throwing.
 */
package com.caldavio.stores;

final class NonEmptyStringFilter implements rx.functions.Func1 {
  private static final NonEmptyStringFilter INSTANCE = new NonEmptyStringFilter();

  private NonEmptyStringFilter() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    String str = (String) obj;
    return Boolean.valueOf(str != null && !str.isEmpty());
  }
}
