package com.caldavio.widgets.guilds.list;

final class ProfileItemAction implements rx.b.d_2 {
    private static final ProfileItemAction INSTANCE = new ProfileItemAction();

    private ProfileItemAction() {
    }

    public static rx.b.d_2 getInstance() {
        return ProfileItemAction.INSTANCE;
    }

    /**
     * No argument is used. Every call simply triggers onProfileClick.
     */
    @Override
    public final void call(Object object, Object object2, Object object3) {
        WidgetGuildsListAdapter.ItemProfile.onProfileClick();
    }
}
