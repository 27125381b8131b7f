/*
 * Stateless Rx mapping function shared through one instance that turns each ModelUser into the
 * result of its getId; a null user throws NullPointerException.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

final class UserIdMapper implements rx.functions.Func1 {
  private static final UserIdMapper INSTANCE = new UserIdMapper();

  private UserIdMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object user) {
    return ((ModelUser) user).getId();
  }
}
