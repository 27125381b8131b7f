/*
 * Stateless singleton click action that casts its third argument to a Model.Item and passes it to
 * ItemGuild.onGuildClick, ignoring the other two.
 */
package com.caldavio.widgets.guilds.list;

import rx.functions.Action3;

final class GuildItemAction implements Action3 {
    private static final GuildItemAction INSTANCE = new GuildItemAction();

    private GuildItemAction() {
    }

    public static Action3 getInstance() {
        return GuildItemAction.INSTANCE;
    }

    @Override
    public final void call(Object object, Object object2, Object item) {
        WidgetGuildsListAdapter.ItemGuild.onGuildClick((WidgetGuildsList.Model.Item) item);
    }
}
