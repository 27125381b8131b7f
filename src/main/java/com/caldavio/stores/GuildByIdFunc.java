/*
 * Looks up one guild in an emitted guild map by the id given at construction; yields null when
 * that id is absent.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;

import java.util.Map;

final class GuildByIdFunc implements rx.functions.Func1 {
  private final Long guildId;

  GuildByIdFunc(Long guildId) {
    this.guildId = guildId;
  }

  @Override
  public final Object call(Object obj) {
    return (ModelGuild) ((Map) obj).get(guildId);
  }
}
