/*
 * Turns an emitted map of users into one list of member items. It drops users that already have an
 * overwrite, users missing from the members map, and users whose lowercase username lacks the
 * query, then sorts the rest by name.
 */
package com.caldavio.widgets.channels;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class FilterAndSortMembers implements Func1 {
  private final Map permissionOverwrites;
  private final Map users;
  private final String query;

  FilterAndSortMembers(Map permissionOverwrites, Map users, String query) {
    this.permissionOverwrites = permissionOverwrites;
    this.users = users;
    this.query = query;
  }

  @Override
  public final Object call(Object value) {
    // toList emits a single list once the values are exhausted; an empty map gives an empty list.
    return Observable.from(((Map)value).values())
        .filter(new ExcludeExistingUserFilter(this.permissionOverwrites))
        .filter(new IncludeExistingUserFilter(this.users))
        .filter(new UsernameFilter(this.query))
        .sorted(UserNameComparator.getInstance())
        .map(SearchMemberItemMapper.getInstance())
        .toList();
  }
}
