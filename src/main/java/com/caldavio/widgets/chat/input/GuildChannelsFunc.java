/*
 * Rx mapping step that turns a guild into the result of ChatInputItem.getGuildChannels for it; one
 * stateless instance is shared by all callers.
 */
package com.caldavio.widgets.chat.input;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class GuildChannelsFunc implements Func1 {
  private static final GuildChannelsFunc INSTANCE = new GuildChannelsFunc();

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(Object guild) {
    return ChatInputItem.getGuildChannels((ModelGuild)guild);
  }

  private GuildChannelsFunc() {
    /* do nothing */
  }
}
