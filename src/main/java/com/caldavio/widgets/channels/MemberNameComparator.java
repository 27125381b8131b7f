/*
 * Stateless singleton comparator in Func2 form that defers to ModelUser.compareUserNames.
 * MemberListSorter sorts with it before mapping users to items.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func2;

final class MemberNameComparator implements Func2 {
  private static final MemberNameComparator INSTANCE = new MemberNameComparator();

  private MemberNameComparator() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object first, Object second) {
    return ModelUser.compareUserNames((ModelUser)first, (ModelUser)second);
  }
}
