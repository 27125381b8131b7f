/*
 * Stateless singleton that wraps each user in a member item. MemberListSorter applies it after
 * sorting, so items follow name order.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class MemberItemMapper implements Func1 {
  private static final MemberItemMapper INSTANCE = new MemberItemMapper();

  private MemberItemMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object value) {
    return new SimpleMembersAdapter.MemberItem((ModelUser)value);
  }
}
