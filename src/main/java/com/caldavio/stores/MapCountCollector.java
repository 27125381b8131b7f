/*
 * Func1 singleton that counts the map's entries whose type passes ModelUserRelationship.isType for
 * TYPE_INVITE_INCOMING. An empty map gives 0; two incoming types and one other type give 2.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUserRelationship;

import java.util.Map;

import rx.functions.Func1;

/**
 * The number of incoming friend requests in a relationships map (user id to type).
 */
public final class MapCountCollector implements Func1<Map<Long, Integer>, Integer> {
  private static final MapCountCollector INSTANCE = new MapCountCollector();

  private MapCountCollector() {
  }

  public static MapCountCollector getInstance() {
    return INSTANCE;
  }

  @Override
  public Integer call(Map<Long, Integer> relationships) {
    int count = 0;
    for (Integer type : relationships.values()) {
      if (ModelUserRelationship.isType(type, ModelUserRelationship.TYPE_INVITE_INCOMING)) {
        count++;
      }
    }
    return count;
  }
}
