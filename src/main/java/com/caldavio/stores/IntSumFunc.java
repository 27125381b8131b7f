package com.caldavio.stores;

import rx.b.h;

/**
 * Adds two Integers. Int addition wraps on overflow, and a null argument throws on unboxing.
 */
final class IntSumFunc implements h {
  private static final IntSumFunc INSTANCE = new IntSumFunc();

  private IntSumFunc() {
  }

  public static h getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj, Object obj2) {
    return Integer.valueOf(((Integer) obj).intValue() + ((Integer) obj2).intValue());
  }
}
