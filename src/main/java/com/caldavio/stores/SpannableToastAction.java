/*
 * Rx action that ignores the emitted value and shows the stored styled text as a toast on the held
 * activity, the same text on every emission.
 */
package com.caldavio.stores;

import android.text.SpannableString;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

final class SpannableToastAction implements Action1 {
    private final AppActivity activity;
    private final SpannableString text;

    SpannableToastAction(AppActivity activity, SpannableString text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void call(Object obj) {
        AppToast.show(this.activity, this.text);
    }
}
