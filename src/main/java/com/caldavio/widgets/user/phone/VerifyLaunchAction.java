/*
 * Rx callback that starts AppActivity from the verify fragment's context; the emitted value is
 * never read.
 */
package com.caldavio.widgets.user.phone;

import com.caldavio.utilities.app.AppActivity;

import rx.functions.Action1;

final class VerifyLaunchAction implements Action1 {
    private final WidgetUserPhoneVerify verifyFragment;

    VerifyLaunchAction(WidgetUserPhoneVerify verifyFragment) {
        this.verifyFragment = verifyFragment;
    }

    @Override
    public final void call(Object value) {
        // Both checks must pass: the fragment must still have an activity and must not be
        // finishing.
        if (this.verifyFragment.getAppActivity() != null && !this.verifyFragment.isFinishing) {
            AppActivity.start(this.verifyFragment.getContext());
        }
    }
}
