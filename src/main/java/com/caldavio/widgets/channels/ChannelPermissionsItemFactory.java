/*
 * Shared four-way combining function that turns the latest channel, user, guild and permissions
 * values into the base channel permissions item for the edit-permissions screen. It returns null
 * while any of the four is missing, so every downstream step has to accept null.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func4;

final class ChannelPermissionsItemFactory implements Func4 {
    private static final ChannelPermissionsItemFactory INSTANCE = new ChannelPermissionsItemFactory();

    private ChannelPermissionsItemFactory() {
    }

    public static Func4 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object channelValue, Object userValue, Object guildValue, Object permissionsValue) {
        ModelChannel channel = (ModelChannel) channelValue;
        ModelUser user = (ModelUser) userValue;
        ModelGuild guild = (ModelGuild) guildValue;
        // Permissions arrive boxed and are unboxed to int only after the null check below, which
        // keeps a missing value from throwing a NullPointerException.
        Integer permissions = (Integer) permissionsValue;
        // Only builds an item once every input is present.
        return channel != null && user != null && guild != null && permissions != null
                ? new WidgetChannelSettingsEditPermissions.ChannelPermissionsItem(user, guild, channel, permissions.intValue()) : null;
    }
}
