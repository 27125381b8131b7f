package com.caldavio.stores;

import com.caldavio.utilities.app.AppTransformers;

import rx.f_2;

/**
 * Combines three inputs into a guild id list through GuildListCombiner: the guild id subject,
 * observeGuildIds, and the key set of the guild map. The result goes to MemberListAction with the
 * query.
 */
final class MemberSearchFunc implements rx.b.g {
  private static final MemberSearchFunc INSTANCE = new MemberSearchFunc();

  private MemberSearchFunc() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    String str = (String) obj;
    GuildListStore guildListStore = StoreStream.getGuildList();
    return f_2.a(guildListStore.stores.guildIds.guildIdsSubject.a(AppTransformers.computationDistinctUntilChanged()), guildListStore.observeGuildIds(), guildListStore.get().e(MapKeySetFunc.getInstance()).xK(), GuildListCombiner.getInstance()).xK().a(AppTransformers.actionThenContinue(new MemberListAction(str)));
  }
}
