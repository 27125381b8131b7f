package com.caldavio.stores;

import java.util.Collections;

/**
 * Maps any input to an empty list; stateless, so one shared instance is enough.
 */
public final class EmptyListFunc implements rx.b.g {
  private static final EmptyListFunc INSTANCE = new EmptyListFunc();

  private EmptyListFunc() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Collections.emptyList();
  }
}
