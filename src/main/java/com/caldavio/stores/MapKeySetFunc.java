/*
 * Maps an emitted map to its key set; the set is a view backed by that map, not a copy.
 */
package com.caldavio.stores;

import java.util.Map;

final class MapKeySetFunc implements rx.functions.Func1 {
  private static final MapKeySetFunc INSTANCE = new MapKeySetFunc();

  private MapKeySetFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return ((Map) obj).keySet();
  }
}
