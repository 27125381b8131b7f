/*
 * Turns touch events into pressed and released callbacks: down reports true, up or cancel reports
 * false.
 */
package com.caldavio.utilities.press;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a view being pressed down and let go, for press-and-hold controls.
 */
public class OnPressListener implements View.OnTouchListener {

    public interface OnPress {
        void onPress(boolean pressed);
    }

    private final OnPress onPress;

    public OnPressListener(OnPress onPress) {
        this.onPress = onPress;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPress.onPress(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onPress.onPress(false);
                break;
        }
        // Not consuming the event lets the view's own touch handling run; the later up or cancel
        // reaches this listener only if something takes the down.
        return false;
    }
}
