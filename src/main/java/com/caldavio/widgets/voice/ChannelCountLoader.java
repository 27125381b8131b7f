package com.caldavio.widgets.voice;

import com.caldavio.stores.StoreStream;

import java.util.Set;

import rx.b.g;
import rx.f_2;

final class ChannelCountLoader
  implements g
{
  private static final ChannelCountLoader INSTANCE = new ChannelCountLoader();
  
  @Override
  public final Object call(Object value)
  {
    // The set must not be empty: next() throws NoSuchElementException. With several ids the
    // channel comes from whichever id iterates first.
    Set ids = (Set)value;
    // Example: ids {42, 7} give count 2 paired with one channel's data.
    return f_2.a(f_2.ak(Integer.valueOf(ids.size())), 
      StoreStream.getChannels().get(((Long)ids.iterator().next()).longValue()), 
      IncomingCallCombiner.lambdaFactory$()).xK();
  }
  
  private ChannelCountLoader() {}
  
  public static g lambdaFactory$()
  {
    return INSTANCE;
  }
}
