/*
 * Turns a map into an observable that looks up users and user states for the map's keys and merges
 * each latest pair through VoiceStateMerger. The map's values are not used.
 */
package com.caldavio.widgets.voice;

import com.caldavio.stores.StoreStream;

import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

final class VoiceUsersCombiner
  implements Func1
{
  private static final VoiceUsersCombiner INSTANCE = new VoiceUsersCombiner();
  
  @Override
  public final Object call(Object value)
  {
    Map map = (Map)value;
    return Observable.combineLatest(StoreStream.getUsers().get(map.keySet()), StoreStream.getUserStates().get(map.keySet()), VoiceStateMerger.getInstance());
  }
  
  private VoiceUsersCombiner() {}
  
  public static Func1 getInstance()
  {
    return INSTANCE;
  }
}
