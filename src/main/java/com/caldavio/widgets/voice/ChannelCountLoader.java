/*
 * Turns a set of ids into an observable that combines the set's size with the store's channel for
 * one id from the set, and drops consecutive equal results.
 */
package com.caldavio.widgets.voice;

import com.caldavio.stores.StoreStream;

import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

final class ChannelCountLoader
  implements Func1
{
  private static final ChannelCountLoader INSTANCE = new ChannelCountLoader();
  
  @Override
  public final Object call(Object value)
  {
    Set ids = (Set)value;
    // Only the first id from the set's iterator is looked up, and an empty set throws
    // NoSuchElementException at next().
    return Observable.combineLatest(Observable.just(Integer.valueOf(ids.size())), 
      StoreStream.getChannels().get(((Long)ids.iterator().next()).longValue()), 
      IncomingCallCombiner.getInstance()).distinctUntilChanged();
  }
  
  private ChannelCountLoader() {}
  
  public static Func1 getInstance()
  {
    return INSTANCE;
  }
}
