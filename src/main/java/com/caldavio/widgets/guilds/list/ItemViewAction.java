package com.caldavio.widgets.guilds.list;

import android.view.View;

final class ItemViewAction implements rx.b.d_2 {
    private static final ItemViewAction INSTANCE = new ItemViewAction();

    private ItemViewAction() {
    }

    public static rx.b.d_2 getInstance() {
        return ItemViewAction.INSTANCE;
    }

    /**
     * The first argument must be a View and the third an Item, or the casts throw.
     */
    @Override
    public final void call(Object view, Object object2, Object item) {
        WidgetGuildsListAdapter.ItemOnClick.onItemClick((View) view, (WidgetGuildsList.Model.Item) item);
    }
}
