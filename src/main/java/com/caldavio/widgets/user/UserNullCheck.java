/*
 * Stateless predicate, shared through one static instance, that reports whether an emitted user is
 * null; ChannelPermissionsFunc passes it when composing the user stream.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class UserNullCheck implements Func1 {
  private static final UserNullCheck instance = new UserNullCheck();

  private UserNullCheck() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public final Object call(Object o) {
    return ((ModelUser) o) == null;
  }
}
