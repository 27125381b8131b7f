package com.caldavio.widgets.guilds.list;

import android.view.View;

import rx.functions.Action3;

final class ItemViewAction implements Action3 {
    private static final ItemViewAction INSTANCE = new ItemViewAction();

    private ItemViewAction() {
    }

    public static Action3 getInstance() {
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
