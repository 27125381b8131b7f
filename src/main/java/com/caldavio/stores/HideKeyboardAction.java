/*
 * Rx action that ignores the emitted value and, on each emission, calls MGKeyboard to set the
 * keyboard closed for the held activity.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_keyboard.MGKeyboard;

import rx.functions.Action1;

final class HideKeyboardAction implements Action1 {
    private final AppActivity activity;

    HideKeyboardAction(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        MGKeyboard.setKeyboardOpen(this.activity, false);
    }
}
