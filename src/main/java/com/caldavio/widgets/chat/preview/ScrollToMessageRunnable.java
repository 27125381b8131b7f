/*
 * Defers the scroll step of the preview. onListUpdated posts one once the adapter reports new
 * data. When run, scrollToMessage posts the highlight step to the same Handler it receives here.
 */
package com.caldavio.widgets.chat.preview;

import android.os.Handler;

/**
 * Holds a preview, a position and a Handler fixed at creation. When run, it passes them unchanged to
 * WidgetChatPreview.scrollToMessage.
 */
final class ScrollToMessageRunnable implements Runnable {

    private final WidgetChatPreview preview;
    private final int               position;
    private final Handler           handler;

    private ScrollToMessageRunnable(WidgetChatPreview preview, int position, Handler handler) {
        this.preview = preview;
        this.position = position;
        this.handler = handler;
    }

    public static Runnable create(WidgetChatPreview preview, int position, Handler handler) {
        return new ScrollToMessageRunnable(preview, position, handler);
    }

    @Override
    public final void run() {
        WidgetChatPreview.scrollToMessage(preview, position, handler);
    }
}
