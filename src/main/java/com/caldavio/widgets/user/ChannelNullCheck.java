/*
 * Stateless predicate, shared through one static instance, that reports whether an emitted channel
 * is null; a non-null value that is not a channel fails the cast.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class ChannelNullCheck implements Func1 {
  private static final ChannelNullCheck instance = new ChannelNullCheck();

  private ChannelNullCheck() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public final Object call(Object o) {
    return ((ModelChannel) o) == null;
  }
}
