/*
 * Stateless singleton click action that casts its third argument to a Model.Item and passes it to
 * ItemDirectMessage.onDirectMessageClick. The first two arguments are ignored.
 */
package com.caldavio.widgets.guilds.list;

import rx.functions.Action3;

final class DirectMessageItemAction implements Action3 {
    private static final DirectMessageItemAction INSTANCE = new DirectMessageItemAction();

    private DirectMessageItemAction() {
    }

    public static Action3 getInstance() {
        return DirectMessageItemAction.INSTANCE;
    }

    @Override
    public final void call(Object object, Object object2, Object item) {
        WidgetGuildsListAdapter.ItemDirectMessage.onDirectMessageClick((WidgetGuildsList.Model.Item) item);
    }
}
