package com.caldavio.widgets.channels.list;

import com.caldavio.stores.MapCountCollector;
import com.caldavio.stores.MostRecentIdsStore;
import com.caldavio.stores.StoreStream;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class ChannelsMapFunc implements Func1 {
  /**
   * This id is fixed when the object is created, so every map the stream emits is combined with
   * the same id.
   */
  private final long id;

  ChannelsMapFunc(long id) {
    this.id = id;
  }

  // Combines the emitted map with the related store streams into a list state.
  @Override
  public Object call(Object object) {
    long id = this.id;
    Map map = (Map) object;
    // The argument order must match ChannelsStateCombiner.call: id, map, selected id, mapper
    // result, recent ids, then the count.
    return Observable.a(Observable.just(id), Observable.just(map), (Observable) StoreStream.getSelection().idStream, StoreStream.getMapper().map(map.values(), false),
        MostRecentIdsStore.MostRecentIdsHolder.getMostRecentIdsPref().get(), StoreStream.getCounter().get().g(MapCountCollector.lambdaFactory$()).xK(), ChannelsStateCombiner.lambdaFactory$());
  }
}
