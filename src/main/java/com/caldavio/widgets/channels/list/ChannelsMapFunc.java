package com.caldavio.widgets.channels.list;

import com.caldavio.stores.MapCountCollector;
import com.caldavio.stores.MostRecentIdsStore;
import com.caldavio.stores.StoreStream;

import java.util.ArrayList;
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
    // The argument order must match ChannelsStateCombiner.call: id, map, selected id, presences,
    // recent ids, then the count.
    return Observable.combineLatest(Observable.just(id), Observable.just(map), StoreStream.getChannelsSelected().getId(), StoreStream.getPresences().observePresencesForChannels(new ArrayList<>(map.values()), true),
        MostRecentIdsStore.MostRecentIdsHolder.getMostRecentIdsPref().get(), StoreStream.getRelationships().get().map(MapCountCollector.getInstance()).distinctUntilChanged(), ChannelsStateCombiner.getInstance());
  }
}
