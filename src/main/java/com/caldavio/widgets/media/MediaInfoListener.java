package com.caldavio.widgets.media;

import android.media.MediaPlayer;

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
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, so the image hides only once frames
        // show. Returning false leaves the event unhandled.
        if (what == 3) {
            this.widgetMedia.mediaImage.setVisibility(8);
        }
        return false;
    }
}
