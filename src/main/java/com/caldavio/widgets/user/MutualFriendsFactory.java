/*
 * Stateless factory whose call returns a new WidgetUserMutualFriends on every invocation, so no
 * two callers share a fragment instance.
 */
package com.caldavio.widgets.user;

import rx.functions.Func0;

final class MutualFriendsFactory implements Func0 {


  private final static MutualFriendsFactory instance = new MutualFriendsFactory();

  private MutualFriendsFactory() {

  }

  public static Func0 getInstance() {

    return instance;
  }

  @Override
  public Object call() {

    return new WidgetUserMutualFriends();
  }
}
