/*
 * Maps a keyboard state to true only when it is CLOSED.
 */
package com.caldavio.widgets.voice;

import com.caldavio.utilities.mg_keyboard.MGKeyboardState;

import rx.functions.Func1;

final class KeyboardClosedFilter implements Func1 {
    private static final KeyboardClosedFilter INSTANCE = new KeyboardClosedFilter();

    private KeyboardClosedFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object state) {
        // This is an identity comparison on the enum, so any other state, or null, gives false.
        return Boolean.valueOf((MGKeyboardState) state == MGKeyboardState.CLOSED);
    }
}
