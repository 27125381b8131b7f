/*
 * Stateless singleton that wraps a user in a member item. FilterAndSortMembers maps with it last,
 * so items follow the name sort.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class SearchMemberItemMapper implements Func1 {
  private static final SearchMemberItemMapper INSTANCE = new SearchMemberItemMapper();

  private SearchMemberItemMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object value) {
    return new SimpleMembersAdapter.MemberItem((ModelUser)value);
  }
}
