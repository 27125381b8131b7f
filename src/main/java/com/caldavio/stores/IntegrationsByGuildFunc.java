package com.caldavio.stores;

import java.util.Map;

/**
 * Picks one guild's integration map; null if that guild has not been loaded.
 */
final class IntegrationsByGuildFunc implements rx.functions.Func1 {
  private final long guildId;

  IntegrationsByGuildFunc(long guildId2) {
    this.guildId = guildId2;
  }

  @Override
  public final Object call(Object obj) {
    long j = this.guildId;
    return (Map) ((Map) obj).get(Long.valueOf(j));
  }
}
