/*
 * Builds the live settings state for one user in one channel's guild. Given the emitted user, it
 * combines the guild's roles with the voice store's mute flag and volume into a permissions
 * object. It then combines that with guild state derived from the selected guild, so an emission
 * from any source produces a new UserSettingsState.
 */
package com.caldavio.widgets.user;

import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppTransformers;

import rx.Observable;
import rx.functions.Func1;

final class ChannelUserStateFunc implements Func1 {
  private final ModelChannel channel;
  private final long userId;

  ChannelUserStateFunc(ModelChannel channel, long userId) {
    this.channel = channel;
    this.userId = userId;
  }

  @Override
  public final Object call(Object o) {
    ModelChannel channel = this.channel;
    long userId = this.userId;
    ModelUser user = (ModelUser) o;

    long guildId = channel.getGuildId();
    // distinctUntilChanged drops a permissions object that equals the previous one under its
    // equals method, so repeated identical role, mute and volume values do not rebuild the outer
    // state.
    Observable permissions = Observable.combineLatest(
            StoreStream.getGuilds().getRoles(guildId),
            VoiceEngineStore.isUserMuted(userId),
            VoiceEngineStore.getUserVolumeObservable(userId),
            (roles, muted, volume) ->
                    new WidgetUserSettings.UserSettingsState.UserSettingsPermissions(
                            userId, roles, muted, volume)).distinctUntilChanged();
    // GuildMembersFunc receives the channel id, not the guild id, and uses it for its channel
    // permission lookup.
    long id = channel.getId();

    return Observable.combineLatest(
            permissions,
            StoreStream.getGuildSelected().get()
                    .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(
                            GuildNullCheck.getInstance(), null, new GuildMembersFunc(user, id)))
                    .distinctUntilChanged(),
            (permissionsState, guildState) ->
                    new WidgetUserSettings.UserSettingsState(user,
                            (WidgetUserSettings.UserSettingsState.UserSettingsPermissions) permissionsState,
                            (WidgetUserSettings.UserSettingsState.UserSettingsGuildState) guildState));
  }
}
