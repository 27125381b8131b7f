package com.caldavio.widgets.chat.list;

import com.caldavio.stores.StoreStream;

import java.util.Collection;

import rx.Observable;
import rx.functions.Func1;

final class ChannelDataCombiner implements Func1 {
  private final long id;
  private final long otherId;

  /**
   * Both store queries get the same updates collection. The source order must match
   * ChannelStateCombiner.call: id, users, then guild members.
   */
  @Override
  public final Object call(Object updates) {
    
    return Observable.combineLatest(Observable.just(id),
        StoreStream.getUsers().get((Collection) updates),
        StoreStream.getGuilds().getComputed(otherId, (Collection) updates),
        ChannelStateCombiner.getInstance());
  }

  
  ChannelDataCombiner(final long id1, final long otherId1) {
    id = id1;
    otherId = otherId1;
  }
}
