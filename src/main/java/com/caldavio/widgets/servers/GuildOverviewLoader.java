package com.caldavio.widgets.servers;

import com.caldavio.stores.GuildListStore;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import rx.b.g;
import rx.f_2;

final class GuildOverviewLoader implements g {
   private final long guildId;

   GuildOverviewLoader(long guildId) {
      this.guildId = guildId;
   }

   @Override
   public final Object call(Object o) {
      long id = this.guildId;
      ModelGuild guild = (ModelGuild)o;
      f_2 currentUser = StoreStream.getUsers().getMe(false);
      StoreStream.getGuilds();
      // The guild must be non-null because its AFK channel id is read at once. The four sources
      // are merged into one Model for this guild and guild id.
      return f_2.a(currentUser, GuildListStore.getGuildChannel(id), StoreStream.getChannels().get(guild.getAfkChannelId()), StoreStream.getPermissions().getForGuild(id),
            (user, guildChannel, afkChannel, permissions) -> new WidgetServerSettingsOverview.Model(guild, (ModelUser)user, guildChannel, afkChannel, permissions));
   }
}
