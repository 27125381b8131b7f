/*
 * RxJava action that discards the emitted value and calls access$1700 on the WidgetGuildManagement
 * given at construction, so every emission makes the same call.
 */
package com.caldavio.widgets.guilds.management;

final class GuildManagementRefreshAction implements rx.functions.Action1 {
    private final WidgetGuildManagement widgetGuildManagement;

    GuildManagementRefreshAction(WidgetGuildManagement widgetGuildManagement) {
        this.widgetGuildManagement = widgetGuildManagement;
    }

    @Override
    public final void call(Object ignored) {
        WidgetGuildManagement.access$1700(this.widgetGuildManagement);
    }
}
