/*
 * Picks the current user's entry from a computed-members map keyed by id, using the captured
 * item's own user. An absent key yields null.
 */
package com.caldavio.widgets.channels;

import java.util.Map;

import rx.functions.Func1;

final class ChannelPermissionsMemberSelector implements Func1 {
    private final WidgetChannelSettingsEditPermissions.ChannelPermissionsItem item;

    @Override
    public final Object call(Object map) {
        return ((Map) map).get(this.item.me.getId());
    }

    ChannelPermissionsMemberSelector(WidgetChannelSettingsEditPermissions.ChannelPermissionsItem item) {
        this.item = item;
    }
}
