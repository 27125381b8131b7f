package com.caldavio.widgets.chat.input;

import com.caldavio.models.domain.ModelUser;

import rx.b.g;

final class UserIdFunc implements g {
  private static final UserIdFunc INSTANCE = new UserIdFunc();

  public static g getInstance() {
    return INSTANCE;
  }

  /**
   * A null user throws NullPointerException here rather than mapping to null.
   */
  @Override public final Object call(Object user) {
    return ((ModelUser)user).getId();
  }

  private UserIdFunc() {
    /* do nothing */
  }
}
