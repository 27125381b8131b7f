/*
 * A single shared, stateless function that maps a user to their id, for mapping over lists of
 * users.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

/**
 * A mutual friend's id.
 */
final class MutualFriendIdMapper implements Func1<ModelUser, Long> {
  private final static MutualFriendIdMapper instance = new MutualFriendIdMapper();

  private MutualFriendIdMapper() {
  }

  public static Func1<ModelUser, Long> getInstance() {
    return instance;
  }

  @Override
  public Long call(ModelUser user) {
    // A null user throws NullPointerException here.
    return user.getId();
  }
}
