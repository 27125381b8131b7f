/*
 * Mapper that turns each base permissions item into an observable of member permissions items for
 * one guild and channel. It combines the guild's roles with the computed member for the item's own
 * user. That member is narrowed to the user and passed through distinctUntilChanged, so a repeated
 * equal value does not re-run ChannelPermissionsCombiner.
 */
package com.caldavio.widgets.channels;

import com.caldavio.stores.StoreStream;

import java.util.Collections;

import rx.Observable;

final class ChannelPermissionsLoader implements rx.functions.Func1 {
    private final long guildId;
    private final long channelId;

    @Override
    public final Object call(Object value) {
        // The guild id selects both the roles and the computed streams. The channel id only
        // reaches the combiner.
        final long guildId = this.guildId;
        final long channelId = this.channelId;
        WidgetChannelSettingsEditPermissions.ChannelPermissionsItem item = (WidgetChannelSettingsEditPermissions.ChannelPermissionsItem) value;
        // Without a base item, emit null; otherwise combine it with the current user's computed member.
        return item == null ? Observable.just(null) : Observable.combineLatest(
                StoreStream.getGuilds().getRoles(guildId), StoreStream.getGuilds().getComputed(guildId, Collections.singletonList(Long.valueOf(item.me.getId()))).map(new ChannelPermissionsMemberSelector(item)).distinctUntilChanged(), new ChannelPermissionsCombiner(item, channelId));
    }

    ChannelPermissionsLoader(long guildId, long channelId) {
        this.guildId = guildId;
        this.channelId = channelId;
    }
}
