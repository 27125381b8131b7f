/*
 * Filter predicate that passes every non-null value cast to String; an empty string passes, and a
 * value of another type fails the cast.
 */
package com.caldavio.stores;

final class NonNullStringFilter implements rx.functions.Func1 {
  private static final NonNullStringFilter INSTANCE = new NonNullStringFilter();

  private NonNullStringFilter() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Boolean.valueOf(((String) obj) != null);
  }
}
