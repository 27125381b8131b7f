/*
 * Returns the boolean fixed at construction for every input, ignoring the input itself.
 */
package com.caldavio.stores;

final class ConstantBooleanFunc implements rx.functions.Func1 {
  private final boolean value;

  ConstantBooleanFunc(boolean value) {
    this.value = value;
  }

  @Override
  public final Object call(Object obj) {
    return Boolean.valueOf(this.value);
  }
}
