/*
 * Shared, stateless RxJava combiner that wraps three emitted maps, in argument order, into a new
 * GuildManagementState.
 */
package com.caldavio.widgets.guilds.management;

import java.util.Map;

import rx.functions.Func3;

final class GuildManagementDataFactory implements Func3 {
    private static final GuildManagementDataFactory INSTANCE = new GuildManagementDataFactory();

    private GuildManagementDataFactory() {
    }

    public static Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object firstMap, Object secondMap, Object thirdMap) {
        // Arguments that are not maps fail here with ClassCastException; a null passes through the
        // cast unchanged.
        return new WidgetGuildManagement.GuildManagementState((Map) firstMap, (Map) secondMap, (Map) thirdMap);
    }
}
