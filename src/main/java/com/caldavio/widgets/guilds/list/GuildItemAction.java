package com.caldavio.widgets.guilds.list;

final class GuildItemAction implements rx.b.d_2 {
    private static final GuildItemAction INSTANCE = new GuildItemAction();

    private GuildItemAction() {
    }

    public static rx.b.d_2 getInstance() {
        return GuildItemAction.INSTANCE;
    }

    /**
     * Ignores the first two arguments and passes the item to onGuildClick.
     */
    @Override
    public final void call(Object object, Object object2, Object item) {
        WidgetGuildsListAdapter.ItemGuild.onGuildClick((WidgetGuildsList.Model.Item) item);
    }
}
