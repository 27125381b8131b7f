/*
 * Rx mapping step that reduces a user to its id, shared as a single stateless instance; a null
 * user throws at the getId call.
 */
package com.caldavio.widgets.chat.input;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class UserIdFunc implements Func1 {
  private static final UserIdFunc INSTANCE = new UserIdFunc();

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(Object user) {
    return ((ModelUser)user).getId();
  }

  private UserIdFunc() {
    /* do nothing */
  }
}
