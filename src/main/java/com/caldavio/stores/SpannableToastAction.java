package com.caldavio.stores;

import android.text.SpannableString;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

/**
 * Text is fixed at construction; the emitted value is ignored.
 */
final class SpannableToastAction implements Action1 {
    private final AppActivity arg$1;
    private final SpannableString arg$2;

    SpannableToastAction(AppActivity appActivity, SpannableString spannableString) {
        this.arg$1 = appActivity;
        this.arg$2 = spannableString;
    }

    @Override
    public final void call(Object obj) {
        // Every emission shows the same captured text again, so repeated events repeat the toast.
        AppToast.show(this.arg$1, this.arg$2);
    }
}
