/*
 * Stateless Rx mapping that turns each emitted Integer relationship code into its type through
 * ModelUserRelationship.getType. Non-Integer values fail the cast.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelUserRelationship;

import rx.functions.Func1;

final class RelationshipTypeMapper implements Func1 {


  private final static RelationshipTypeMapper instance = new RelationshipTypeMapper();

  private RelationshipTypeMapper() {

  }

  public static Func1 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object relationship) {

    return ModelUserRelationship.getType((Integer) relationship);
  }
}
