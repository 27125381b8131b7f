package com.caldavio.widgets.channels;

import rx.functions.Action1;

final class ChannelPermissionsRefreshAction implements Action1 {
    private final WidgetChannelSettingsEditPermissions screen;

    ChannelPermissionsRefreshAction(WidgetChannelSettingsEditPermissions screen) {
        this.screen = screen;
    }

    @Override
    public final void call(Object value) {
        // The emitted value is ignored. Any emission just triggers onOverwriteUpdated on the captured
        // screen.
        WidgetChannelSettingsEditPermissions.onOverwriteUpdated(this.screen);
    }
}
