/*
 * Adapter click action that ignores its three arguments and calls ItemHeader.onHeaderClick with
 * the adapter captured at construction.
 */
package com.caldavio.widgets.guilds.list;

import rx.functions.Action3;

final class AdapterHeaderAction implements Action3 {
    private final WidgetGuildsListAdapter adapter;

    AdapterHeaderAction(WidgetGuildsListAdapter widgetGuildsListAdapter) {
        this.adapter = widgetGuildsListAdapter;
    }

    @Override
    public final void call(Object object, Object object2, Object item) {
        WidgetGuildsListAdapter.ItemHeader.onHeaderClick(this.adapter);
    }
}
