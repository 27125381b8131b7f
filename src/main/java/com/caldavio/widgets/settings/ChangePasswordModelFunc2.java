/*
 * Combines a user and a text string into a change-password Model for an Rx combine step;
 * getInstance hands out one shared, stateless instance.
 */
package com.caldavio.widgets.settings;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func2;

final class ChangePasswordModelFunc2 implements Func2 {

    private static final ChangePasswordModelFunc2 instance = new ChangePasswordModelFunc2();

  @Override
  public final Object call(Object userObject, Object textObject) {
    ModelUser user = (ModelUser) userObject;
    String text = (String) textObject;
    // A null user yields null instead of a Model, so downstream code must handle a null emission.
    return user == null ? null : new WidgetSettingsAccountChangePassword.Model(user, text);
  }

  private ChangePasswordModelFunc2() {
  }

  public static Func2 getInstance() {
    return instance;
  }
}
