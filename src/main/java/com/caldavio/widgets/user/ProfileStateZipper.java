/*
 * Stateless combiner that pairs a user with a relationship type to make a
 * WidgetUserProfile.ProfileState. It emits null instead when the user is null.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func2;

final class ProfileStateZipper implements Func2 {


  private final static ProfileStateZipper instance = new ProfileStateZipper();

  private ProfileStateZipper() {

  }

  public static Func2 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object user, final Object type) {

    final ModelUser user1 = (ModelUser) user;
    // The (int) cast unboxes type, so a null type throws whenever the user is present.
    return (user1 == null) ? null : new WidgetUserProfile.ProfileState(user1, (int) type);
  }
}
