package com.caldavio.stores;

import com.caldavio.utilities.app.AppActivity;

import rx.functions.Action1;

/**
 * Ignores the emitted value; each emission triggers one back press.
 */
final class BackPressAction implements Action1 {
    private final AppActivity arg$1;

    BackPressAction(AppActivity appActivity) {
        this.arg$1 = appActivity;
    }

    @Override
    public final void call(Object obj) {
        this.arg$1.onBackPressed();
    }
}
