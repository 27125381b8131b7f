/*
 * Singleton predicate that returns Boolean true only when the given channel is null.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class NullChannelFilter
  implements Func1
{
  private static final NullChannelFilter INSTANCE = new NullChannelFilter();
  
  @Override
  public final Object call(Object value)
  {
    // A non-null value of another type throws ClassCastException at the cast.
    return Boolean.valueOf((ModelChannel)value == null);
  }
  
  private NullChannelFilter() {}
  
  public static Func1 getInstance()
  {
    return INSTANCE;
  }
}
