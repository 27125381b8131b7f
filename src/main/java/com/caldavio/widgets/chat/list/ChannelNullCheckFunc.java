/*
 * Stateless Rx predicate, shared as one instance, that yields true when the incoming channel is
 * null and false otherwise.
 */
package com.caldavio.widgets.chat.list;

import rx.functions.Func1;

final class ChannelNullCheckFunc implements Func1 {
  
  private static final ChannelNullCheckFunc INSTANCE = new ChannelNullCheckFunc();

  @Override
  public final Object call(Object modelChannel) {
    
    return modelChannel == null;
  }

  
  private ChannelNullCheckFunc() {
  }

  
  public static Func1 getInstance() {
    return INSTANCE;
  }
}
