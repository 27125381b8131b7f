/*
 * Maps any input to the shared immutable empty list; one instance serves every caller because it
 * keeps no state.
 */
package com.caldavio.stores;

import java.util.Collections;

public final class EmptyListFunc implements rx.functions.Func1 {
  private static final EmptyListFunc INSTANCE = new EmptyListFunc();

  private EmptyListFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Collections.emptyList();
  }
}
