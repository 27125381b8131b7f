package com.caldavio.stores;

/**
 * Maps a selected guild id to a lookup of that guild in the guilds store.
 */
final class SelectedGuildFunc implements rx.functions.Func1 {
  private final SelectedGuildStore store;

  SelectedGuildFunc(SelectedGuildStore store2) {
    this.store = store2;
  }

  @Override
  public final Object call(Object obj) {
    SelectedGuildStore selectedGuildStore = this.store;
    Long l = (Long) obj;
    return selectedGuildStore.stores.guilds.get().map(new GuildByIdFunc(l));
  }
}
