/*
 * Lets the highlight start on one drawable be passed around as a Runnable and run later.
 */
package com.caldavio.widgets.chat.preview;

import android.graphics.drawable.TransitionDrawable;

/**
 * When run, hands the TransitionDrawable captured at creation to WidgetChatPreview.startHighlight.
 */
final class TransitionStartRunnable implements Runnable {

    private final TransitionDrawable drawable;

    private TransitionStartRunnable(TransitionDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * The private constructor makes this the only way to build an instance, and the drawable is
     * fixed for that instance's lifetime.
     */
    public static Runnable create(TransitionDrawable drawable) {
        return new TransitionStartRunnable(drawable);
    }

    @Override
    public final void run() {
        WidgetChatPreview.startHighlight(drawable);
    }
}
