/*
 * Singleton Func1 that casts each input to ModelVoice.State and returns that state's user id; any
 * other input type throws ClassCastException.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelVoice;

import rx.functions.Func1;

final class StateUserIdMapper
  implements Func1
{
  private static final StateUserIdMapper instance = new StateUserIdMapper();
  
  private StateUserIdMapper() {}
  
  public static Func1 getInstance()
  {
    return instance;
  }
  
  @Override
  public final Object call(Object value)
  {
    return ((ModelVoice.State)value).getUserId();
  }
}
