package com.caldavio.widgets.guilds.invite;

import com.caldavio.stores.ApiClient;
import com.caldavio.stores.InviteSettingsUpdater;
import com.caldavio.utilities.app.AppTransformers;

/**
 * Holds no state, so the one shared instance serves every call.
 */
final class InviteSettingsAction implements rx.b.c_2 {
    private static final InviteSettingsAction INSTANCE = new InviteSettingsAction();

    @Override
    public final void a(Object id, Object value) {
        // The first argument must be a Long id and the second a String, or the casts throw.
        InviteSettingsUpdater updater = new InviteSettingsUpdater((Long) id, (String) value);
        // The response replaces the currently held value.
        ApiClient.Holder.getReference().get().getService().updateInviteSettings(updater)
                .a(AppTransformers.subscribe(ApiClient.Holder.getReference()::set, ApiClient.class));
    }

    private InviteSettingsAction() {
    }

    public static rx.b.c_2 getInstance() {
        return InviteSettingsAction.INSTANCE;
    }
}
