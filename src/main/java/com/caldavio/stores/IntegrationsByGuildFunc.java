/*
 * Selects one guild's integration map from the per-guild map; the result is null until that guild
 * has been loaded.
 */
package com.caldavio.stores;

import java.util.Map;

final class IntegrationsByGuildFunc implements rx.functions.Func1 {
  private final long guildId;

  IntegrationsByGuildFunc(long guildId) {
    this.guildId = guildId;
  }

  @Override
  public final Object call(Object obj) {
    return (Map) ((Map) obj).get(Long.valueOf(this.guildId));
  }
}
