/*
 * Adapts the media player's prepared callback: once the player reports it is ready, it hands the
 * WidgetMedia captured at creation to the static startVideo.
 */
package com.caldavio.widgets.media;

import android.media.MediaPlayer;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    private final WidgetMedia widgetMedia;

    private MediaPreparedListener(WidgetMedia widgetMedia) {
        this.widgetMedia = widgetMedia;
    }

    public static MediaPlayer.OnPreparedListener create(WidgetMedia widgetMedia) {
        return new MediaPreparedListener(widgetMedia);
    }

    /**
     * Starts the video once it can play.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        WidgetMedia.startVideo(this.widgetMedia);
    }
}
