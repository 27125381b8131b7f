/*
 * Completion listener that restarts its WidgetMedia's video whenever playback ends, so the clip
 * loops until the player is paused or its URI is cleared.
 */
package com.caldavio.widgets.media;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    private final WidgetMedia widgetMedia;

    private MediaCompletionListener(WidgetMedia widgetMedia) {
        this.widgetMedia = widgetMedia;
    }

    public static MediaPlayer.OnCompletionListener create(WidgetMedia widgetMedia) {
        return new MediaCompletionListener(widgetMedia);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.widgetMedia.mediaVideo.start();
    }
}
