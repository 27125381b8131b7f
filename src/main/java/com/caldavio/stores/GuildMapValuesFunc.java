/*
 * Converts an emitted map to a guild list with GuildListStore.toGuildList; it is stateless, so one
 * shared instance serves every subscriber.
 */
package com.caldavio.stores;

import java.util.Map;

final class GuildMapValuesFunc implements rx.functions.Func1 {
  private static final GuildMapValuesFunc INSTANCE = new GuildMapValuesFunc();

  private GuildMapValuesFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return GuildListStore.toGuildList((Map) obj);
  }
}
