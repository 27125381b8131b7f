/*
 * Rx action that ignores its emitted value and calls onBackPressed on the held activity for each
 * emission.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppActivity;

import rx.functions.Action1;

final class BackPressAction implements Action1 {
    private final AppActivity activity;

    BackPressAction(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        this.activity.onBackPressed();
    }
}
