/*
 * Maps each ModelGuild to the value returned by GuildListStore.extractGuildId; one shared instance
 * serves every caller because it has no state.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;

public final class GuildIdExtractFunc implements rx.functions.Func1 {
  private static final GuildIdExtractFunc INSTANCE = new GuildIdExtractFunc();

  private GuildIdExtractFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return GuildListStore.extractGuildId((ModelGuild) obj);
  }
}
