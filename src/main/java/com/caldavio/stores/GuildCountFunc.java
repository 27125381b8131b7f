package com.caldavio.stores;

import java.util.Map;

import rx.f_2;

/**
 * Sums the map's Integer values from 0, so {a:2, b:3} gives 5 and an empty map gives 0.
 */
public final class GuildCountFunc implements rx.b.g {
  private static final GuildCountFunc INSTANCE = new GuildCountFunc();

  private GuildCountFunc() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return f_2.k(((Map) obj).values()).a(Integer.valueOf(0), IntSumFunc.getInstance());
  }
}
