/*
 * Side effect for a list of guild ids: forwards the list, with the query bound at construction, to
 * updateMembers on the member list store.
 */
package com.caldavio.stores;

import java.util.List;

final class MemberListAction implements rx.functions.Action1 {
  private final String query;

  MemberListAction(String query) {
    this.query = query;
  }

  @Override
  public final void call(Object obj) {
    List guildIds = (List) obj;
    StoreStream.getMemberList().updateMembers(guildIds, this.query);
  }
}
