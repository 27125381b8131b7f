package com.caldavio.stores;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

/**
 * Constructor takes the nullable id before the activity.
 */
final class NullableToastAction implements Action1 {
    private final AppActivity arg$1;
    private final Integer arg$2;

    NullableToastAction(Integer num, AppActivity appActivity) {
        this.arg$2 = num;
        this.arg$1 = appActivity;
    }

    @Override
    public final void call(Object obj) {
        Integer num = this.arg$2;
        // A null id means no toast; the emitted value never matters.
        if (num != null) {
            AppToast.show(this.arg$1, num.intValue());
        }
    }
}
