/*
 * Combining function for the roles stream and the current member's computed stream. It joins the
 * latest roles map and computed member with the base item and channel id fixed at construction,
 * producing a member permissions item.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelGuildMember;

import java.util.Map;

import rx.functions.Func2;

final class ChannelPermissionsCombiner implements Func2 {
    private final WidgetChannelSettingsEditPermissions.ChannelPermissionsItem item;
    private final long channelId;

    ChannelPermissionsCombiner(WidgetChannelSettingsEditPermissions.ChannelPermissionsItem item, long channelId) {
        this.item = item;
        this.channelId = channelId;
    }

    @Override
    public final Object call(Object rolesValue, Object computedValue) {
        Map roles = (Map) rolesValue;
        ModelGuildMember.Computed computed = (ModelGuildMember.Computed) computedValue;
        // While the computed member is still null, null is emitted instead of an item. The roles
        // map is passed on as received, even when it is null.
        return computed != null ? new WidgetChannelSettingsEditPermissions.MemberPermissionsItem(this.item, computed, roles, this.channelId) : null;
    }
}
