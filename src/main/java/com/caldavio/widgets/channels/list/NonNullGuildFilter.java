/*
 * Single shared Func1 predicate that accepts any non-null guild.
 */
package com.caldavio.widgets.channels.list;

import rx.functions.Func1;

final class NonNullGuildFilter implements Func1 {
  private static final NonNullGuildFilter INSTANCE;

  static {
    INSTANCE = new NonNullGuildFilter();
  }

  private NonNullGuildFilter() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object modelGuild) {
    // Returns a Boolean, so null guilds are dropped.
    return modelGuild != null;
  }
}
