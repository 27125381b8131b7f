/*
 * Stateless factory whose call returns a new WidgetUserMutualGuilds on every invocation, so no two
 * callers share a fragment instance.
 */
package com.caldavio.widgets.user;

import rx.functions.Func0;

final class MutualGuildsFactory implements Func0 {


  private final static MutualGuildsFactory instance = new MutualGuildsFactory();

  private MutualGuildsFactory() {

  }

  public static Func0 getInstance() {

    return instance;
  }

  @Override
  public Object call() {

    return new WidgetUserMutualGuilds();
  }
}
