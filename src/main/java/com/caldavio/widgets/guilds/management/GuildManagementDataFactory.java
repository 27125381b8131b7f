package com.caldavio.widgets.guilds.management;

import java.util.Map;

import rx.b.i;

final class GuildManagementDataFactory implements i {
    private static final GuildManagementDataFactory INSTANCE = new GuildManagementDataFactory();

    private GuildManagementDataFactory() {
    }

    public static i getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object a(Object firstMap, Object secondMap, Object thirdMap) {
        // Each argument must be a Map or null, or the cast throws ClassCastException; the order is
        // passed through unchanged.
        return new WidgetGuildManagement.GuildManagementState((Map) firstMap, (Map) secondMap, (Map) thirdMap);
    }
}
