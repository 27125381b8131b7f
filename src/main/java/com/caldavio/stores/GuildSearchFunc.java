/*
 * Maps a query string to a stream of the selected guild id wrapped in a one-element list. That
 * stream is composed through AppTransformers.actionThenContinue with a GuildListAction bound to
 * the query.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppTransformers;

final class GuildSearchFunc implements rx.functions.Func1 {
  private static final GuildSearchFunc INSTANCE = new GuildSearchFunc();

  private GuildSearchFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    // Any input that is not a String fails this cast.
    String query = (String) obj;
    return StoreStream.getGuildSelected().observeSelectedGuildId().map(SingletonListFunc.getInstance()).compose(AppTransformers.actionThenContinue(new GuildListAction(query)));
  }
}
