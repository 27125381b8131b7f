/*
 * Given a guild, returns the permissions stream for the captured guild id, mapped through a
 * GuildUserMapper built from the captured user and that guild.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;

import rx.functions.Func1;

final class UserGuildLoader implements Func1 {
    private final long guildId;
    private final ModelUser user;

    UserGuildLoader(long guildId, ModelUser modelUser) {
        this.guildId = guildId;
        this.user = modelUser;
    }

    @Override
    public final Object call(Object obj) {
        // The permissions lookup uses the constructor's guild id, not an id read from the passed
        // guild object.
        return StoreStream.getPermissions().getForGuild(guildId).map(new GuildUserMapper(user, (ModelGuild) obj));
    }
}
