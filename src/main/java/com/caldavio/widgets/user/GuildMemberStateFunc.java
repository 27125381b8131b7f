/*
 * Takes the current user emitted by the store and combines three sources into one guild state: the
 * guild's computed members, the computed entries for only the target user and the current user,
 * and the channel's permissions. A new state is built whenever any of the three sources emits.
 */
package com.caldavio.widgets.user;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

final class GuildMemberStateFunc implements Func1 {
  private final ModelGuild guild;
  private final ModelUser user;
  private final long channelId;

  GuildMemberStateFunc(ModelGuild guild, ModelUser user, long channelId) {
    this.guild = guild;
    this.user = user;
    this.channelId = channelId;
  }

  @Override
  public final Object call(Object o) {
    ModelGuild guild = this.guild;
    ModelUser user = this.user;
    long channelId = this.channelId;
    ModelUser me = (ModelUser) o;

    return Observable.combineLatest(
        StoreStream.getGuilds().getComputed(guild.getId()),
        StoreStream.getGuilds().getComputed(guild.getId(),
            Arrays.asList(user.getId(), me.getId())),
        StoreStream.getPermissions().getForChannel(channelId),
        (guildMembers, members, channelPermissions) ->
            new WidgetUserSettings.UserSettingsState.UserSettingsGuildState(guild, me, user,
                guildMembers, members, channelPermissions));
  }
}
