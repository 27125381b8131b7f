/*
 * Shared stateless action that calls the screen's static onOverwriteRemoved on each emission,
 * using neither the emitted value nor any screen instance.
 */
package com.caldavio.widgets.channels;

import rx.functions.Action1;

final class ChannelPermissionsResetAction implements Action1 {
    private static final ChannelPermissionsResetAction INSTANCE = new ChannelPermissionsResetAction();

    private ChannelPermissionsResetAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object value) {
        WidgetChannelSettingsEditPermissions.onOverwriteRemoved();
    }
}
