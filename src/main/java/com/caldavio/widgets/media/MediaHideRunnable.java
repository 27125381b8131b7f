package com.caldavio.widgets.media;

import android.view.View;

final class MediaHideRunnable implements Runnable {
    private final WidgetMedia widgetMedia;

    private MediaHideRunnable(WidgetMedia widgetMedia) {
        this.widgetMedia = widgetMedia;
    }

    public static Runnable create(WidgetMedia widgetMedia) {
        return new MediaHideRunnable(widgetMedia);
    }

    @Override
    public final void run() {
        // This runs after a fixed delay rather than on a rendering event.
        this.widgetMedia.mediaImage.setVisibility(View.GONE);
    }
}
