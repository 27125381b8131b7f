/*
 * Maps a ModelChannel to an observable of the settings model. It combines the current user, the
 * channel's guild and the permissions for id, and joins them with ChannelSettingsCombiner.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;

import rx.Observable;
import rx.functions.Func1;

final class ChannelSettingsLoader implements Func1 {
    private final long id;

    ChannelSettingsLoader(long id) {
        this.id = id;
    }

    @Override
    public final Object call(Object value) {
        ModelChannel channel = (ModelChannel) value;
        if (channel == null) {
            // No channel emits a single null, which matches the null model the combiner gives for
            // missing data.
            return Observable.just(null);
        }
        // Permissions use the id given at construction, not channel.getId().
        return Observable.combineLatest(StoreStream.getUsers().getMe(false), StoreStream.getGuilds().get(channel.getGuildId()), StoreStream.getPermissions().getForChannel(this.id), new ChannelSettingsCombiner(channel));
    }
}
