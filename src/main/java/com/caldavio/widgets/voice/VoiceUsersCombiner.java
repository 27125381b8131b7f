package com.caldavio.widgets.voice;

import com.caldavio.stores.StoreStream;

import java.util.Map;

import rx.b.g;
import rx.f_2;

final class VoiceUsersCombiner
  implements g
{
  private static final VoiceUsersCombiner INSTANCE = new VoiceUsersCombiner();
  
  @Override
  public final Object call(Object value)
  {
    // Only the key set of the voice-state map is used, so the user and user-state lookups cover
    // exactly the same ids.
    Map map = (Map)value;
    return f_2.a(StoreStream.getUsers().get(map.keySet()), StoreStream.getUserStates().get(map.keySet()), VoiceStateMerger.lambdaFactory$());
  }
  
  private VoiceUsersCombiner() {}
  
  public static g lambdaFactory$()
  {
    return INSTANCE;
  }
}
