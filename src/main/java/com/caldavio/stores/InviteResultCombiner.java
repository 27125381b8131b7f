package com.caldavio.stores;

import java.util.Map;

/**
 * Passes a Long and two maps, in that order, to StoreInviteSettings.combineInviteResult.
 */
final class InviteResultCombiner implements rx.functions.Func3 {
  private static final InviteResultCombiner INSTANCE = new InviteResultCombiner();

  private InviteResultCombiner() {
  }

  public static rx.functions.Func3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj, Object obj2, Object obj3) {
    return StoreInviteSettings.combineInviteResult((Long) obj, (Map) obj2, (Map) obj3);
  }
}
