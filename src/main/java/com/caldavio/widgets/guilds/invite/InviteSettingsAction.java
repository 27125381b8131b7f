/*
 * Stateless singleton Rx action that applies an (id, value) pair to the stored invite settings. It
 * reads the current settings once, transforms them with an InviteSettingsUpdater, and writes the
 * result back through the store's setter.
 */
package com.caldavio.widgets.guilds.invite;

import com.caldavio.stores.StoreInviteSettings;
import com.caldavio.stores.InviteSettingsUpdater;
import com.caldavio.utilities.app.AppTransformers;

import rx.functions.Action2;

final class InviteSettingsAction implements Action2 {
    private static final InviteSettingsAction INSTANCE = new InviteSettingsAction();

    @Override
    public final void call(Object id, Object value) {
        // The casts require a Long first argument and a String second argument; any other types
        // throw ClassCastException.
        InviteSettingsUpdater updater = new InviteSettingsUpdater((Long) id, (String) value);
        // The updated settings replace the currently held value.
        StoreInviteSettings.Holder.getSettings().get().take(1).map(updater)
                .compose(AppTransformers.subscribe(StoreInviteSettings.Holder.getSettings()::set, StoreInviteSettings.class));
    }

    private InviteSettingsAction() {
    }

    public static Action2 getInstance() {
        return InviteSettingsAction.INSTANCE;
    }
}
