package com.caldavio.stores;

import java.util.List;

import rx.Observable;

/**
 * Passes a list to Observable.from; any input that is not a List fails the cast.
 */
public final class ListToObservableFunc implements rx.functions.Func1 {
  private static final ListToObservableFunc INSTANCE = new ListToObservableFunc();

  private ListToObservableFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Observable.from((List) obj);
  }
}
