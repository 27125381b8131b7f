/*
 * Stateless combiner that merges a user, a relationship code, a presence and a profile into a
 * WidgetUserProfileHeader.ProfileHeaderState. It emits null when there is no user.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserProfile;
import com.caldavio.models.domain.ModelUserRelationship;

import rx.functions.Func4;

final class ProfileHeaderZipper implements Func4 {


  private final static ProfileHeaderZipper instance = new ProfileHeaderZipper();

  private ProfileHeaderZipper() {

  }

  public static Func4 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object user, final Object relationship, final Object presence, final Object profile) {

    final ModelUser user1 = (ModelUser) user;
    // A null user yields null before any of the other three arguments are cast. Otherwise the
    // Integer relationship code is turned into a type by ModelUserRelationship.getType before the
    // state is built.
    return (user1 == null) ? null : new WidgetUserProfileHeader.ProfileHeaderState(user1, ModelUserRelationship.getType((Integer) relationship), (ModelPresence) presence, (ModelUserProfile) profile);
  }
}
