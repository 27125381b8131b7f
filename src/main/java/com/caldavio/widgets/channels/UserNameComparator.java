/*
 * Stateless singleton comparator in Func2 form that defers to ModelUser.compareUserNames.
 * FilterAndSortMembers sorts search results with it.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func2;

final class UserNameComparator implements Func2 {
  private static final UserNameComparator INSTANCE = new UserNameComparator();

  private UserNameComparator() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object first, Object second) {
    return ModelUser.compareUserNames((ModelUser)first, (ModelUser)second);
  }
}
