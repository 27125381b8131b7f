/*
 * Three-argument Rx callback for header rows: it ignores the view and position and opens the
 * item's channel from the stored activity.
 */
package com.caldavio.widgets.user.search;

import android.app.Activity;

import rx.functions.Action3;

final class ItemHeaderAction implements Action3 {
    private final Activity activity;

    ItemHeaderAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object view, Object position, Object item) {
        WidgetUserSearchAdapter.ItemHeader.openChannel(this.activity, (UserSearchModel.Item) item);
    }
}
