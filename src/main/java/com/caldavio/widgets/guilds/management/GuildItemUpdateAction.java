/*
 * RxJava three-argument callback that ignores its first two arguments, casts the third to
 * GuildManagementItem and passes it with the stored adapter to access$1500.
 */
package com.caldavio.widgets.guilds.management;

final class GuildItemUpdateAction implements rx.functions.Action3 {
    private final WidgetGuildManagement.Adapter adapter;

    GuildItemUpdateAction(WidgetGuildManagement.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void call(Object first, Object second, Object item) {
        WidgetGuildManagement.Adapter.ItemGuild.access$1500(this.adapter, (WidgetGuildManagement.GuildManagementState.GuildManagementItem) item);
    }
}
