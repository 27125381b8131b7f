/*
 * Three-argument callback for user rows; the view and position are ignored, and the item is cast
 * to UserSearchModel.Item and passed with the AppActivity to openDirectMessage.
 */
package com.caldavio.widgets.user.search;

import com.caldavio.utilities.app.AppActivity;

import rx.functions.Action3;

final class ItemUserAction implements Action3 {
    private final AppActivity appActivity;

    ItemUserAction(AppActivity appActivity) {
        this.appActivity = appActivity;
    }

    @Override
    public final void call(Object view, Object position, Object item) {
        WidgetUserSearchAdapter.ItemUser.openDirectMessage(this.appActivity, (UserSearchModel.Item) item);
    }
}
