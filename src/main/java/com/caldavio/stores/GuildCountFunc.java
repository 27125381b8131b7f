/*
 * Turns a map into an Observable that emits one Integer, the sum of its Integer values, folded
 * with IntSumFunc from 0. Values 2 and 5 give 7; an empty map gives 0.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.Observable;

public final class GuildCountFunc implements rx.functions.Func1 {
  private static final GuildCountFunc INSTANCE = new GuildCountFunc();

  private GuildCountFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return Observable.from(((Map) obj).values()).reduce(Integer.valueOf(0), IntSumFunc.getInstance());
  }
}
