/*
 * Stateless singleton that turns a map of users into a name-sorted list of member items.
 */
package com.caldavio.widgets.channels;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class MemberListSorter implements Func1 {
  private static final MemberListSorter INSTANCE = new MemberListSorter();

  private MemberListSorter() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object value) {
    // Only the map's values are used; the keys are ignored. toList emits one list per map.
    return Observable.from(((Map)value).values()).sorted(MemberNameComparator.getInstance()).map(MemberItemMapper.getInstance()).toList();
  }
}
