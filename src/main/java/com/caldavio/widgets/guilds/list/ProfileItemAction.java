/*
 * Stateless singleton click action that ignores all three arguments and calls the static
 * ItemProfile.onProfileClick, so it needs no adapter or item.
 */
package com.caldavio.widgets.guilds.list;

import rx.functions.Action3;

final class ProfileItemAction implements Action3 {
    private static final ProfileItemAction INSTANCE = new ProfileItemAction();

    private ProfileItemAction() {
    }

    public static Action3 getInstance() {
        return ProfileItemAction.INSTANCE;
    }

    @Override
    public final void call(Object object, Object object2, Object object3) {
        WidgetGuildsListAdapter.ItemProfile.onProfileClick();
    }
}
