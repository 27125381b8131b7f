/*
 * Click listener bound to one permission overwrite target on the edit-permissions screen. The
 * create method builds it from the screen and the target, and each click hands both to the
 * screen's static cyclePermission. Because the target is fixed at construction, each target row
 * needs its own listener instance.
 */
package com.caldavio.widgets.channels;

import android.view.View;

final class ChannelPermissionClickListener implements View.OnClickListener {
    private final WidgetChannelSettingsEditPermissions screen;
    private final WidgetChannelSettingsEditPermissions.PermissionOverwriteClickTarget item;

    private ChannelPermissionClickListener(WidgetChannelSettingsEditPermissions screen, WidgetChannelSettingsEditPermissions.PermissionOverwriteClickTarget item) {
        this.screen = screen;
        this.item = item;
    }

    public static View.OnClickListener create(WidgetChannelSettingsEditPermissions screen, WidgetChannelSettingsEditPermissions.PermissionOverwriteClickTarget item) {
        return new ChannelPermissionClickListener(screen, item);
    }

    @Override
    public final void onClick(View view) {
        WidgetChannelSettingsEditPermissions.cyclePermission(this.screen, this.item);
    }
}
