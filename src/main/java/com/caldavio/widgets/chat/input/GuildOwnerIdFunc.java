/*
 * Rx mapping step that reduces a guild to its owner id; a null guild throws NullPointerException
 * at the getOwnerId call. One instance is shared.
 */
package com.caldavio.widgets.chat.input;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class GuildOwnerIdFunc implements Func1 {
  private static final GuildOwnerIdFunc INSTANCE = new GuildOwnerIdFunc();

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(Object guild) {
    return ((ModelGuild)guild).getOwnerId();
  }

  private GuildOwnerIdFunc() {
    /* do nothing */
  }
}
