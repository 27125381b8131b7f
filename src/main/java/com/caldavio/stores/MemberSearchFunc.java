/*
 * For a query, combines three streams: the latest guild id list from guildIdsSubject, the list
 * store's observed guild ids, and the key set of its guild map. GuildListCombiner merges them,
 * repeats are dropped, and each result goes with the query to MemberListAction.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppTransformers;

import rx.Observable;

final class MemberSearchFunc implements rx.functions.Func1 {
  private static final MemberSearchFunc INSTANCE = new MemberSearchFunc();

  private MemberSearchFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    String query = (String) obj;
    GuildListStore guildListStore = StoreStream.getGuildList();
    return Observable.combineLatest(guildListStore.stores.guildIds.guildIdsSubject.compose(AppTransformers.computationDistinctUntilChanged()), guildListStore.observeGuildIds(), guildListStore.get().map(MapKeySetFunc.getInstance()).distinctUntilChanged(), GuildListCombiner.getInstance()).distinctUntilChanged().compose(AppTransformers.actionThenContinue(new MemberListAction(query)));
  }
}
