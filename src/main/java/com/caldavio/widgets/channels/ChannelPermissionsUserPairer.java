/*
 * Shared combining function that pairs the base channel permissions item with a user into a user
 * permissions item. It returns null until both are present, so the consumer must handle null while
 * either input is missing.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func2;

final class ChannelPermissionsUserPairer implements Func2 {
    private static final ChannelPermissionsUserPairer INSTANCE = new ChannelPermissionsUserPairer();

    private ChannelPermissionsUserPairer() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object itemValue, Object userValue) {
        WidgetChannelSettingsEditPermissions.ChannelPermissionsItem item = (WidgetChannelSettingsEditPermissions.ChannelPermissionsItem) itemValue;
        ModelUser user = (ModelUser) userValue;
        return item != null && user != null ? new WidgetChannelSettingsEditPermissions.UserPermissionsItem(item, user) : null;
    }
}
