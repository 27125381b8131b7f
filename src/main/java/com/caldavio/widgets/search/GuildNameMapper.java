/*
 * Stateless Rx mapping step, shared as one instance, that turns an emitted guild into its name.
 */
package com.caldavio.widgets.search;

import com.caldavio.models.domain.ModelGuild;

final class GuildNameMapper implements rx.functions.Func1 {
  private static final GuildNameMapper INSTANCE = new GuildNameMapper();

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @java.lang.Override
  public final java.lang.Object call(final java.lang.Object p1) {
    final ModelGuild guild = (ModelGuild) p1;
    // A missing guild maps to null instead of throwing.
    return guild == null ? null : guild.getName();
  }

  private GuildNameMapper() {
  }
}
