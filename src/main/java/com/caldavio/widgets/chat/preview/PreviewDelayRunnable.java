package com.caldavio.widgets.chat.preview;

import android.os.Handler;

/**
 * Holds a preview, an int and a Handler fixed at creation. When run, it passes them unchanged to
 * WidgetChatPreview.highlightMessage.
 */
final class PreviewDelayRunnable implements Runnable {

    private final WidgetChatPreview preview;
    private final int               value;
    private final Handler           handler;

    private PreviewDelayRunnable(WidgetChatPreview preview, int value, Handler handler) {
        this.preview = preview;
        this.value = value;
        this.handler = handler;
    }

    public static Runnable create(WidgetChatPreview preview, int value, Handler handler) {
        return new PreviewDelayRunnable(preview, value, handler);
    }

    @Override
    public final void run() {
        WidgetChatPreview.highlightMessage(preview, value, handler);
    }
}
