/*
 * Stateless Rx action that casts each emitted item to a MenuItem and hands it to
 * WidgetUserProfile.access$1500. An emitted value of any other type fails the cast.
 */
package com.caldavio.widgets.user;

import android.view.MenuItem;

import rx.functions.Action1;

final class ProfileMenuClickAction implements Action1 {


  private final static ProfileMenuClickAction instance = new ProfileMenuClickAction();

  private ProfileMenuClickAction() {

  }

  public static Action1 getInstance() {

    return instance;
  }

  @Override
  public void call(final Object item) {

    WidgetUserProfile.access$1500((MenuItem) item);
  }
}
