/*
 * Lets the highlight step of the preview's scroll-then-highlight chain run on a later turn of the
 * Handler's looper. scrollToMessage posts one after scrolling. The Handler it carries is the one
 * that highlightMessage then posts the transition start to.
 */
package com.caldavio.widgets.chat.preview;

import android.os.Handler;

/**
 * Holds a preview, a position and a Handler fixed at creation. When run, it passes them unchanged to
 * WidgetChatPreview.highlightMessage.
 */
final class HighlightMessageRunnable implements Runnable {

    private final WidgetChatPreview preview;
    private final int               position;
    private final Handler           handler;

    private HighlightMessageRunnable(WidgetChatPreview preview, int position, Handler handler) {
        this.preview = preview;
        this.position = position;
        this.handler = handler;
    }

    public static Runnable create(WidgetChatPreview preview, int position, Handler handler) {
        return new HighlightMessageRunnable(preview, position, handler);
    }

    @Override
    public final void run() {
        WidgetChatPreview.highlightMessage(preview, position, handler);
    }
}
