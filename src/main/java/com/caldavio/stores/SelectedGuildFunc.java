/*
 * For a selected guild id, returns the guild store's map stream narrowed to that guild; it emits
 * null while the guild is absent.
 */
package com.caldavio.stores;

final class SelectedGuildFunc implements rx.functions.Func1 {
  private final SelectedGuildStore store;

  SelectedGuildFunc(SelectedGuildStore store) {
    this.store = store;
  }

  @Override
  public final Object call(Object obj) {
    Long guildId = (Long) obj;
    return this.store.stores.guilds.get().map(new GuildByIdFunc(guildId));
  }
}
