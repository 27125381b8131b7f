/*
 * Combines three latest values into a count: the first is ignored, and the second and third maps
 * go to the owner's calculate method.
 */
package com.caldavio.stores;

import java.util.Map;

final class GuildCountCombiner implements rx.functions.Func3 {
  private final GuildsCountCalculator owner;

  GuildCountCombiner(GuildsCountCalculator owner) {
    this.owner = owner;
  }

  @Override
  public final Object call(Object obj, Object obj2, Object obj3) {
    return this.owner.calculate((Map) obj2, (Map) obj3);
  }
}
