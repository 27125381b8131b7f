/*
 * Info listener that startVideo installs on API 17 and later, where the player reports when video
 * frames begin to render; on that event it hides the still image. Every other info code, such as
 * buffering, is ignored.
 */
package com.caldavio.widgets.media;

import android.media.MediaPlayer;
import android.view.View;

final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    private final WidgetMedia widgetMedia;

    private MediaInfoListener(WidgetMedia widgetMedia) {
        this.widgetMedia = widgetMedia;
    }

    public static MediaPlayer.OnInfoListener create(WidgetMedia widgetMedia) {
        return new MediaInfoListener(widgetMedia);
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The image hides only once frames show. Returning false leaves the event unhandled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.widgetMedia.mediaImage.setVisibility(View.GONE);
        }
        return false;
    }
}
