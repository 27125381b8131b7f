package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;

/**
 * Delegates to GuildListStore.extractGuildId; stateless, so one shared instance is enough.
 */
public final class GuildIdExtractFunc implements rx.b.g {
  private static final GuildIdExtractFunc INSTANCE = new GuildIdExtractFunc();

  private GuildIdExtractFunc() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    return GuildListStore.extractGuildId((ModelGuild) obj);
  }
}
