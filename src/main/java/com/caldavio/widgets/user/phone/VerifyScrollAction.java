/*
 * Rx callback run on each keyboard-state emission; while the keyboard is open it scrolls the
 * verify form's scroll view to its bottom.
 */
package com.caldavio.widgets.user.phone;

import android.view.View;

import com.caldavio.utilities.mg_keyboard.MGKeyboardState;

import rx.functions.Action1;

final class VerifyScrollAction implements Action1 {
    private final WidgetUserPhoneVerify verifyFragment;

    VerifyScrollAction(WidgetUserPhoneVerify verifyFragment) {
        this.verifyFragment = verifyFragment;
    }

    @Override
    public final void call(Object value) {
        // The emitted value is ignored and the state is read from MGKeyboardState instead; the
        // null check covers an unbound verifyWrap.
        if (this.verifyFragment.verifyWrap != null && MGKeyboardState.isOpened()) {
            this.verifyFragment.verifyWrap.fullScroll(View.FOCUS_DOWN);
        }
    }
}
