/*
 * Holds the last keyboard state in a BehaviorSubject that starts CLOSED, so each new subscriber
 * gets the current state at once.
 */
package com.caldavio.utilities.mg_keyboard;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Whether the soft keyboard is open, as last set through MGKeyboard.
 */
public enum MGKeyboardState {
    OPENED, CLOSED;

    private static final BehaviorSubject<MGKeyboardState> state = BehaviorSubject.create(CLOSED);

    public static Observable<MGKeyboardState> getObservable() {
        // Repeated sets of the same state reach subscribers only once.
        return state.distinctUntilChanged();
    }

    public static boolean isOpened() {
        return state.getValue() == OPENED;
    }

    static void set(boolean opened) {
        state.onNext(opened ? OPENED : CLOSED);
    }
}
