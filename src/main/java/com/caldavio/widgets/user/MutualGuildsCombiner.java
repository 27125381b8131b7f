package com.caldavio.widgets.user;

import com.caldavio.stores.StoreStream;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class MutualGuildsCombiner implements Func1 {


  private final static MutualGuildsCombiner instance = new MutualGuildsCombiner();

  private MutualGuildsCombiner() {

  }

  public static Func1 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object guildIds) {

    final List guildIds1 = (List) guildIds;
    // One id list drives both the user and the presence lookups, while the relationships source
    // takes no ids.
    return Observable.combineLatest(StoreStream.getUsers().get(guildIds1), StoreStream.getPresences().get(guildIds1), StoreStream.getRelationships().get(), MutualSummaryFactory.getInstance());
  }
}
