package com.caldavio.widgets.chat.input;

import com.caldavio.models.domain.ModelGuild;

import rx.b.g;

final class GuildOwnerIdFunc implements g {
  private static final GuildOwnerIdFunc INSTANCE = new GuildOwnerIdFunc();

  public static g getInstance() {
    return INSTANCE;
  }

  /**
   * A null guild throws NullPointerException here rather than mapping to null.
   */
  @Override public final Object call(Object guild) {
    return ((ModelGuild)guild).getOwnerId();
  }

  private GuildOwnerIdFunc() {
    /* do nothing */
  }
}
