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
   * This guild id is fixed when the object is created, so every map the stream emits is combined
   * with the same id.
   */
  private final long guildId;

  ChannelsMapFunc(long guildId) {
    this.guildId = guildId;
  }

  // Combines the emitted map with the related store streams into a list state.
  @Override
  public Object call(Object value) {
    Map channels = (Map) value;
    // The argument order must match ChannelsStateCombiner.call: guild id, channels, selected id, presences,
    // recent ids, then the count.
    return Observable.combineLatest(Observable.just(guildId), Observable.just(channels), StoreStream.getChannelsSelected().getId(), StoreStream.getPresences().observePresencesForChannels(new ArrayList<>(channels.values()), true),
        MostRecentIdsStore.MostRecentIdsHolder.getMostRecentIdsPref().get(), StoreStream.getRelationships().get().map(MapCountCollector.getInstance()).distinctUntilChanged(), ChannelsStateCombiner.getInstance());
  }
}
