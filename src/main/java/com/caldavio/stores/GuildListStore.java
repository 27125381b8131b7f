/*
 * Exposes the guilds store's map through get. observeGuildIds turns each map into an id list
 * through the static helpers and emits only when that list changes. mergeGuildIds orders ids from
 * three sources. Binder connects a stream of partial mentions to a member search and ignores the
 * results.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * The signed-in user's guilds as a list, and the member search that a partial mention starts: the
 * guilds to search and the query go to the member list store.
 */
public final class GuildListStore {
  final StoreStream stores;

  GuildListStore(StoreStream stores) {
    this.stores = stores;
  }

  public Observable<Map<Long, ModelGuild>> get() {
    return stores.guilds.get();
  }

  /** The ids of the user's guilds. */
  public Observable<List<Long>> observeGuildIds() {
    // The ids follow the map's value order, and distinctUntilChanged compares lists with equals,
    // so the same ids in another order count as a change.
    return get().map(GuildMapValuesFunc.getInstance())
        .switchMap(guilds -> Observable.from((List<ModelGuild>) guilds).map(GuildIdExtractFunc.getInstance()).toList())
        .map(ids -> (List<Long>) (List) ids)
        .distinctUntilChanged();
  }

  static long extractGuildId(ModelGuild guild) {
    return guild.getId();
  }

  static List<ModelGuild> toGuildList(Map<Long, ModelGuild> guilds) {
    return new ArrayList<>(guilds.values());
  }

  /** The subscribed guild ids, then the others, once each, keeping only guilds that are known. */
  static List<Long> mergeGuildIds(List<Long> subscribed, List<Long> guildIds, Set<Long> known) {
    // Example: subscribed [3,1], guildIds [1,2,4] and known {1,2,3} give [3,1,2]. LinkedHashSet
    // keeps first-seen order and drops the repeated 1, and retainAll removes the unknown 4.
    Set<Long> merged = new LinkedHashSet<>(subscribed);
    merged.addAll(guildIds);
    merged.retainAll(known);
    return new ArrayList<>(merged);
  }

  public static final class Binder {
    private Binder() {
    }

    /**
     * Each partial mention (its "@" dropped) asks for the members matching it: in the selected
     * guild only, or in all the user's guilds.
     */
    public static void bind(AppFragment fragment, Observable<String> partialToken, boolean selectedGuildOnly) {
      // Empty tokens are filtered out before the "@" is stripped. switchMap drops the search for
      // an earlier token as soon as a newer one arrives.
      partialToken.filter(NonEmptyStringFilter.getInstance()).map(StripAtPrefixFunc.getInstance())
          .switchMap(selectedGuildOnly ? GuildSearchFunc.getInstance() : MemberSearchFunc.getInstance())
          .compose(AppTransformers.ui(fragment))
          .subscribe(ids -> { }, error -> { });
    }
  }
}
