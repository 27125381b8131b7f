/*
 * Adds two Integer values for reduce; the sum wraps on int overflow, and a null operand throws
 * when unboxed.
 */
package com.caldavio.stores;

import rx.functions.Func2;

final class IntSumFunc implements Func2 {
  private static final IntSumFunc INSTANCE = new IntSumFunc();

  private IntSumFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj, Object obj2) {
    return Integer.valueOf(((Integer) obj).intValue() + ((Integer) obj2).intValue());
  }
}
