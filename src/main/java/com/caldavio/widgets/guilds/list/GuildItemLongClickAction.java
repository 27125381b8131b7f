/*
 * Long-press action for guild rows. Each instance keeps the adapter it was built with, so
 * onGuildLongClick can take the recycler's context from it when opening the notification settings
 * screen.
 */
package com.caldavio.widgets.guilds.list;

import rx.functions.Action3;

final class GuildItemLongClickAction implements Action3 {
    private final WidgetGuildsListAdapter adapter;

    GuildItemLongClickAction(WidgetGuildsListAdapter widgetGuildsListAdapter) {
        this.adapter = widgetGuildsListAdapter;
    }

    /**
     * Passes the held adapter and the item to onGuildLongClick. The other arguments are ignored.
     */
    @Override
    public final void call(Object object, Object object2, Object item) {
        WidgetGuildsListAdapter.ItemGuild.onGuildLongClick(this.adapter, (WidgetGuildsList.Model.Item) item);
    }
}
