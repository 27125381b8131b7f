/*
 * Single shared Func1 predicate that tests whether a Long id is zero.
 */
package com.caldavio.widgets.channels.list;

import rx.functions.Func1;

final class ZeroIdFilter implements Func1 {
  private static final ZeroIdFilter INSTANCE;

  static {
    INSTANCE = new ZeroIdFilter();
  }

  private ZeroIdFilter() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object id) {
    // Gives true only for exactly 0L; a null input throws on unboxing.
    return ((Long) id).longValue() == 0L;
  }
}
