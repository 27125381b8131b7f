/*
 * Filter predicate that keeps a user only when the map holds a value for that user's id.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import java.util.Map;

import rx.functions.Func1;

final class IncludeExistingUserFilter implements Func1 {
  private final Map users;

  IncludeExistingUserFilter(Map users) {
    this.users = users;
  }

  @Override
  public final Object call(Object value) {
    // A key mapped to null counts as absent.
    return this.users.get(((ModelUser)value).getId()) != null;
  }
}
