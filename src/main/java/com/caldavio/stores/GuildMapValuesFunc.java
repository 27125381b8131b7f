package com.caldavio.stores;

import java.util.Map;

/**
 * Delegates a guild map to GuildListStore.toGuildList; stateless shared instance.
 */
final class GuildMapValuesFunc implements rx.b.g {
  private static final GuildMapValuesFunc INSTANCE = new GuildMapValuesFunc();

  private GuildMapValuesFunc() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return GuildListStore.toGuildList((Map) obj);
  }
}
