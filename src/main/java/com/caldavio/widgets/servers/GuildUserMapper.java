/*
 * Maps a permission value for the held user in the held guild to the settings screen's Model, with
 * one flag per option.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

/**
 * Turns the user's permissions in the guild into the settings menu's model. Manage-server,
 * channels, roles and members need the MFA requirement met; bans are checked the same way.
 */
final class GuildUserMapper implements Func1<Integer, WidgetServerSettings.Model> {
    private final ModelUser user;
    private final ModelGuild guild;

    GuildUserMapper(ModelUser user, ModelGuild guild) {
        this.user = user;
        this.guild = guild;
    }

    @Override
    public final WidgetServerSettings.Model call(Integer permissions) {
        boolean isOwner = guild.isOwner(user.getId());
        // Five flags follow the owner flag, each true for the owner or when its bit passes can.
        // Their order must match the Model constructor's parameters.
        return new WidgetServerSettings.Model(guild, isOwner,
                isOwner || can(32, permissions),
                isOwner || can(16, permissions),
                isOwner || can(268435456, permissions),
                isOwner || can(4, permissions),
                isOwner || can(2, permissions));
    }

    private boolean can(int permission, Integer permissions) {
        // canAndIsElevated also receives the user's MFA setting and the guild's MFA level, so a
        // bit the user holds can still fail here.
        return ModelPermissions.canAndIsElevated(permission, permissions, user.isMfaEnabled(), guild.getMfaLevel());
    }
}
