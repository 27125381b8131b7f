/*
 * Stateless singleton that wraps each guild role in a role item. RoleItemsLoader applies it after
 * the overwrite filter.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelGuildRole;

import rx.functions.Func1;

final class RoleItemMapper implements Func1 {
  private static final RoleItemMapper INSTANCE = new RoleItemMapper();

  private RoleItemMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object value) {
    return new SimpleRolesAdapter.RoleItem((ModelGuildRole)value);
  }
}
