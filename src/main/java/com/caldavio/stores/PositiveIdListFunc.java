/*
 * Turns an id into a list of at most one element: 0 or below becomes an empty list, while 5
 * becomes [5]. A null id throws when unboxed.
 */
package com.caldavio.stores;

import java.util.Collections;

final class PositiveIdListFunc implements rx.functions.Func1 {
  private static final PositiveIdListFunc INSTANCE = new PositiveIdListFunc();

  private PositiveIdListFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    Long id = (Long) obj;
    if (id.longValue() <= 0) {
      return Collections.emptyList();
    }
    return Collections.singletonList(id);
  }
}
