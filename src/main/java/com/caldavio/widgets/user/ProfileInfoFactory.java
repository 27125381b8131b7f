/*
 * Stateless factory whose call returns a new WidgetUserProfileInfo on every invocation.
 */
package com.caldavio.widgets.user;

import rx.functions.Func0;

final class ProfileInfoFactory implements Func0 {


  private final static ProfileInfoFactory instance = new ProfileInfoFactory();

  private ProfileInfoFactory() {

  }

  public static Func0 getInstance() {

    return instance;
  }

  @Override
  public Object call() {

    return new WidgetUserProfileInfo();
  }
}
