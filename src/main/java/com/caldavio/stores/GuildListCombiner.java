/*
 * Merges the latest two lists and a set into one result through GuildListStore.mergeGuildIds, in
 * argument order; the shared instance holds no state.
 */
package com.caldavio.stores;

import java.util.List;
import java.util.Set;

final class GuildListCombiner implements rx.functions.Func3 {
  private static final GuildListCombiner INSTANCE = new GuildListCombiner();

  private GuildListCombiner() {
  }

  public static rx.functions.Func3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj, Object obj2, Object obj3) {
    return GuildListStore.mergeGuildIds((List) obj, (List) obj2, (Set) obj3);
  }
}
