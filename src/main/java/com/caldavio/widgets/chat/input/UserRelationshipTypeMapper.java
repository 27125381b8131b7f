/*
 * Rx mapping step that casts its input to Integer and returns the result of
 * ModelUserRelationship.getType for it. A non-Integer input fails the cast. One stateless instance
 * is shared.
 */
package com.caldavio.widgets.chat.input;

import com.caldavio.models.domain.ModelUserRelationship;

import rx.functions.Func1;

final class UserRelationshipTypeMapper implements Func1 {
  private static final UserRelationshipTypeMapper INSTANCE = new UserRelationshipTypeMapper();

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(Object relationshipType) {
    return ModelUserRelationship.getType((Integer)relationshipType);
  }

  private UserRelationshipTypeMapper() {
    /* do nothing */
  }
}
