/*
 * Queues a file download with the system DownloadManager and returns the queued download's id
 * through an RxJava Observable. The request, destination included, is built as soon as
 * downloadFile is called, so a failure there throws at once, while enqueue runs only when the
 * Observable is subscribed.
 */
package com.caldavio.utilities.io;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import rx.Observable;

/**
 * Network helpers.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Hands the file to the device's download manager, saved under Downloads by its last path
     * segment, and emits the download's id once it is queued (0 when no download manager is
     * present).
     *
     * @throws IllegalStateException when the Downloads directory cannot be made.
     */
    public static Observable<Long> downloadFile(Context context, Uri uri, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(uri)
            .setTitle(title)
            .setDescription(description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // fromCallable runs enqueue again for every subscription, so subscribing twice queues the
        // same file twice.
        return Observable.fromCallable(() -> downloadManager != null ? downloadManager.enqueue(request) : 0L);
    }
}
