/*
 * Takes the guild's members map, fetches those users from the store, and switches to
 * FilterAndSortMembers. That filter gets the same map as its membership check, along with the
 * overwrites and the query.
 */
package com.caldavio.widgets.channels;

import com.caldavio.stores.StoreStream;

import java.util.Map;

import rx.functions.Func1;

final class MemberSearchLoader implements Func1 {
  private final Map permissionOverwrites;
  private final String query;

  MemberSearchLoader(Map permissionOverwrites, String query) {
    this.permissionOverwrites = permissionOverwrites;
    this.query = query;
  }

  @Override
  public final Object call(Object value) {
    Map members = (Map)value;
    // switchMap drops the previous filtered list whenever the user store emits again.
    return StoreStream.getUsers().get(members.keySet()).switchMap(new FilterAndSortMembers(permissionOverwrites, members, query));
  }
}
