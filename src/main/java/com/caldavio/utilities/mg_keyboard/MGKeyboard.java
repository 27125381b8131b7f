/*
 * Shows or hides the soft keyboard through InputMethodManager and records the requested state in
 * MGKeyboardState, which only this package can set.
 */
package com.caldavio.utilities.mg_keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard, and keeps MGKeyboardState up to date.
 */
public final class MGKeyboard {

    private MGKeyboard() {
    }

    public static void setKeyboardOpen(Activity activity, boolean open) {
        // With nothing focused, the window's decor view serves as the anchor, so hiding still has
        // a window token to use.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        setKeyboardOpen(view, open);
    }

    public static void setKeyboardOpen(View view, boolean open) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Recorded from the request, not from whether the keyboard actually appeared or went away.
        MGKeyboardState.set(open);
    }
}
