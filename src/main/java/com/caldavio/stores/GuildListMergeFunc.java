package com.caldavio.stores;

import java.util.List;

import rx.functions.Func2;

/**
 * Passes two lists, in that order, to StoreMessages.mergeLists; stateless shared instance.
 */
final class GuildListMergeFunc implements Func2 {
  private static final GuildListMergeFunc INSTANCE = new GuildListMergeFunc();

  private GuildListMergeFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj, Object obj2) {
    return StoreMessages.mergeLists((List) obj, (List) obj2);
  }
}
