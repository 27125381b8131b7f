package com.caldavio.widgets.chat.preview;

import android.os.Handler;

/**
 * Holds a preview, an int and a Handler fixed at creation. When run, it passes them unchanged to
 * WidgetChatPreview.scrollToMessage.
 */
final class PreviewPostRunnable implements Runnable {

    private final WidgetChatPreview preview;
    private final int               value;
    private final Handler           handler;

    private PreviewPostRunnable(WidgetChatPreview preview, int value, Handler handler) {
        this.preview = preview;
        this.value = value;
        this.handler = handler;
    }

    public static Runnable create(WidgetChatPreview preview, int value, Handler handler) {
        return new PreviewPostRunnable(preview, value, handler);
    }

    @Override
    public final void run() {
        WidgetChatPreview.scrollToMessage(preview, value, handler);
    }
}
