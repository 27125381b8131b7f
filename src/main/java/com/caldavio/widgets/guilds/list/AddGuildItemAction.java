/*
 * Click action for the add-guild row. It holds no state, so the single instance from getInstance
 * serves every row and forwards the clicked view and the row's item to
 * ItemAddGuild.onAddGuildClick.
 */
package com.caldavio.widgets.guilds.list;

import android.view.View;

import rx.functions.Action3;

final class AddGuildItemAction implements Action3 {
    private static final AddGuildItemAction INSTANCE = new AddGuildItemAction();

    private AddGuildItemAction() {
    }

    public static Action3 getInstance() {
        return AddGuildItemAction.INSTANCE;
    }

    /**
     * The first argument must be a View and the third an Item, or the casts throw.
     */
    @Override
    public final void call(Object view, Object object2, Object item) {
        WidgetGuildsListAdapter.ItemAddGuild.onAddGuildClick((View) view, (WidgetGuildsList.Model.Item) item);
    }
}
