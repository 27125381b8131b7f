/*
 * Stateless flat-map function that maps each friend in a list through MutualFriendIdMapper and
 * collects the results into an Observable that emits one list.
 */
package com.caldavio.widgets.user;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class MutualFriendIdsFlatMap implements Func1 {


  private final static MutualFriendIdsFlatMap instance = new MutualFriendIdsFlatMap();

  private MutualFriendIdsFlatMap() {

  }

  public static Func1 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object friends) {

    // The input must be a List or the cast fails. An empty list still emits one empty list.
    return Observable.from((List) friends).map(MutualFriendIdMapper.getInstance()).toList();
  }
}
