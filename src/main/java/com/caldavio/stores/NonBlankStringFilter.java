/*
 * Filter predicate that is true when the string holds anything besides surrounding whitespace; for
 * example, "  " gives false. A null input throws.
 */
package com.caldavio.stores;

final class NonBlankStringFilter implements rx.functions.Func1 {
  private static final NonBlankStringFilter INSTANCE = new NonBlankStringFilter();

  private NonBlankStringFilter() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Boolean.valueOf(!((String) obj).trim().isEmpty());
  }
}
