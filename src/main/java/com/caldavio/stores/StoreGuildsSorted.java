/*
 * Combines the guild map with the user's ordered guild id list into one ordered map that is
 * re-emitted whenever either input changes. The position list starts empty, so at first guilds
 * come out in the guild store's iteration order.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The guilds in the order the user has put them (the guild positions of the user settings), then
 * those without a position in the order they were joined.
 */
public final class StoreGuildsSorted {
  final Subject<List<Long>, List<Long>> guildPositions = new SerializedSubject<>(BehaviorSubject.create(new ArrayList<>()));
  private final StoreStream stores;

  StoreGuildsSorted(StoreStream stores) {
    this.stores = stores;
  }

  public Observable<Map<Long, ModelGuild>> get() {
    // Positions compare as ordered lists, so a reorder of the same ids still passes
    // distinctUntilChanged.
    return Observable.combineLatest(stores.guilds.get(), guildPositions.distinctUntilChanged(), (guilds, positions) -> {
      Map<Long, ModelGuild> sorted = new LinkedHashMap<>();
      // For example, positions [3, 1] with guilds 1, 2, 3 give 3, 1, 2; a position for a guild not
      // in the map is skipped.
      for (Long guildId : positions) {
        if (guilds.containsKey(guildId)) {
          sorted.put(guildId, guilds.get(guildId));
        }
      }
      for (ModelGuild guild : guilds.values()) {
        if (!sorted.containsKey(guild.getId())) {
          sorted.put(guild.getId(), guild);
        }
      }
      return sorted;
    }).distinctUntilChanged();
  }
}
