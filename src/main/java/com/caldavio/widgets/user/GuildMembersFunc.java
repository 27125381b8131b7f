/*
 * Maps a selected guild to guild state for the target user and channel fixed at construction. It
 * follows the current user from the user store, and switchMap drops the previous inner stream each
 * time a new current user arrives.
 */
package com.caldavio.widgets.user;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

final class GuildMembersFunc implements Func1 {
  private final ModelUser user;
  private final long channelId;

  GuildMembersFunc(ModelUser user, long channelId) {
    this.user = user;
    this.channelId = channelId;
  }

  @Override
  public final Object call(Object o) {
    ModelUser user = this.user;
    long channelId = this.channelId;
    ModelGuild guild = (ModelGuild) o;

    return StoreStream.getUsers().getMe(false)
        .switchMap(new GuildMemberStateFunc(guild, user, channelId));
  }
}
