package com.caldavio.widgets.channels;

import com.caldavio.stores.StoreStream;

import java.util.Collections;

import rx.f_2;

/**
 * Holds guild and channel ids so each base item can be widened with that guild's roles and the
 * current user's member.
 */
final class ChannelPermissionsLoader implements rx.functions.Func1 {
    private final long guildId;
    private final long channelId;

    @Override
    public final Object call(Object value) {
        final long guildId = this.guildId;
        final long channelId = this.channelId;
        // The value must be a ChannelPermissionsItem or null. item.me is read only when the item
        // is present.
        WidgetChannelSettingsEditPermissions.ChannelPermissionsItem item = (WidgetChannelSettingsEditPermissions.ChannelPermissionsItem) value;
        // Without a base item, emit null; otherwise combine it with the current user's computed member.
        return item == null ? f_2.ak(null) : f_2.a(
                StoreStream.getGuilds().getRoles(guildId), StoreStream.getGuilds().getComputed(guildId, Collections.singletonList(Long.valueOf(item.me.getId()))).e(new ChannelPermissionsMemberSelector(item)).xK(), new ChannelPermissionsCombiner(item, channelId));
    }

    ChannelPermissionsLoader(long guildId, long channelId) {
        this.guildId = guildId;
        this.channelId = channelId;
    }
}
