/*
 * Filter predicate that keeps a user whose lowercase username contains the query. The query is not
 * lowercased here, so it must arrive lowercased.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class UsernameFilter implements Func1 {
  private final String query;

  UsernameFilter(String query) {
    this.query = query;
  }

  @Override
  public final Object call(Object value) {
    return ((ModelUser)value).getUsernameLower().contains(query);
  }
}
