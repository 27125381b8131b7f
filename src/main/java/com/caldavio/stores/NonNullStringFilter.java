package com.caldavio.stores;

/**
 * True for any non-null string, including an empty one.
 */
final class NonNullStringFilter implements rx.b.g {
  private static final NonNullStringFilter INSTANCE = new NonNullStringFilter();

  private NonNullStringFilter() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Boolean.valueOf(((String) obj) != null);
  }
}
