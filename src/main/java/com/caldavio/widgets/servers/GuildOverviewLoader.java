package com.caldavio.widgets.servers;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;
import rx.Observable;

final class GuildOverviewLoader implements Func1 {
   private final long guildId;

   GuildOverviewLoader(long guildId) {
      this.guildId = guildId;
   }

   @Override
   public final Object call(Object o) {
      ModelGuild guild = (ModelGuild)o;
      Observable<ModelUser> currentUser = StoreStream.getUsers().getMe(false);
      StoreStream.getGuilds();
      // The guild must be non-null because its AFK channel id is read at once. The four sources
      // (user, voice regions, AFK channel, permissions) are merged into one Model for this guild.
      return Observable.combineLatest(currentUser, RestAPI.getApi().getGuildVoiceRegions().compose(AppTransformers.restSubscribeOn()), StoreStream.getChannels().get(guild.getAfkChannelId()), StoreStream.getPermissions().getForGuild(guildId),
            (user, guildChannel, afkChannel, permissions) -> new WidgetServerSettingsOverview.Model(guild, user, guildChannel, afkChannel, permissions));
   }
}
