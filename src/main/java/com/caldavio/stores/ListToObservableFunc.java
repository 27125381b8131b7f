package com.caldavio.stores;

import java.util.List;

import rx.f_2;

/**
 * Passes a list to f_2.k; any input that is not a List fails the cast.
 */
public final class ListToObservableFunc implements rx.b.g {
  private static final ListToObservableFunc INSTANCE = new ListToObservableFunc();

  private ListToObservableFunc() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return f_2.k((List) obj);
  }
}
