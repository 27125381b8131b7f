/*
 * Shared, stateless RxJava action that ignores its argument and calls the static access$1800;
 * getInstance always returns the same object.
 */
package com.caldavio.widgets.guilds.management;

final class ManagementVoidAction implements rx.functions.Action1 {
    private static final ManagementVoidAction INSTANCE = new ManagementVoidAction();

    private ManagementVoidAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object ignored) {
        WidgetGuildManagement.access$1800();
    }
}
