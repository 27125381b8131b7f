/*
 * Given a list of ids, it builds an observable that combines users, presences and relationships
 * again whenever any of them changes.
 */
package com.caldavio.widgets.user;

import com.caldavio.stores.StoreStream;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class MutualFriendUsersCombiner implements Func1 {


  /**
   * Holds no state, so one shared instance is enough.
   */
  private final static MutualFriendUsersCombiner instance = new MutualFriendUsersCombiner();

  private MutualFriendUsersCombiner() {

  }

  public static Func1 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object friendIds) {

    // The input must be a List; anything else throws ClassCastException here.
    final List ids = (List) friendIds;
    // One id list drives both the user and the presence lookups, while the relationships source
    // takes no ids.
    return Observable.combineLatest(StoreStream.getUsers().get(ids), StoreStream.getPresences().get(ids), StoreStream.getRelationships().get(), MutualSummaryFactory.getInstance());
  }
}
