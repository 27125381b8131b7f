/*
 * Stateless predicate, shared through one static instance, that reports whether an emitted guild
 * is null; a non-null value that is not a guild fails the cast.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class GuildNullCheck implements Func1 {
  private static final GuildNullCheck instance = new GuildNullCheck();

  private GuildNullCheck() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public final Object call(Object o) {
    return ((ModelGuild) o) == null;
  }
}
