/*
 * Turns each incoming user into an observable over the guild with the captured id. The guild
 * stream goes through a transformer built from GuildNullCheck as the test, null as the default,
 * and a UserGuildLoader for the same id and user.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;

import rx.functions.Func1;

final class GuildLoadForUser implements Func1 {
    private final long guildId;

    GuildLoadForUser(long guildId) {
        this.guildId = guildId;
    }

    @Override
    public final Object call(Object obj) {
        // The cast assumes the upstream emits ModelUser; any other type throws ClassCastException
        // here.
        ModelUser modelUser = (ModelUser) obj;
        // Falls back to null while the guild is not available yet
        return StoreStream.getGuilds().get(guildId)
                .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(GuildNullCheck.getInstance(), null, new UserGuildLoader(guildId, modelUser)));
    }
}
