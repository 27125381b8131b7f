/*
 * Wraps an id in an immutable one-element list without checking its value, unlike
 * PositiveIdListFunc, which drops ids of 0 or below.
 */
package com.caldavio.stores;

import java.util.Collections;

final class SingletonListFunc implements rx.functions.Func1 {
  private static final SingletonListFunc INSTANCE = new SingletonListFunc();

  private SingletonListFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Collections.singletonList((Long) obj);
  }
}
