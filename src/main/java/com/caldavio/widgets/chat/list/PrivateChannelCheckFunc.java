/*
 * Shared stateless Rx predicate that yields true only for a non-null channel whose isPrivate
 * returns true.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class PrivateChannelCheckFunc implements Func1 {
  
  private static final PrivateChannelCheckFunc INSTANCE = new PrivateChannelCheckFunc();

  @Override
  public final Object call(Object modelChannel) {
    
    // Testing null first keeps the cast and the isPrivate call from running on null.
    return modelChannel != null && ((ModelChannel) modelChannel).isPrivate();
  }

  
  private PrivateChannelCheckFunc() {
  }

  
  public static Func1 getInstance() {
    return INSTANCE;
  }
}
