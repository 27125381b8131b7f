/*
 * Full-screen viewer for an embed's media. open packs the embed's proxy URL, original URL, size
 * and optional video URL into intent extras; onActivityCreatedOrOnResume reads them back, builds
 * the subtitle and the download, share and browser menu, and loads an image sized to the screen.
 * With a video URL it also sets the video view's URI and listeners, and startVideo plays it and
 * hides the still image. onPause shows the image again and clears the video URI, so the next
 * resume pass rebuilds playback from the intent.
 */
package com.caldavio.widgets.media;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelMessageEmbed;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.display.DisplayUtils;
import com.caldavio.utilities.images.MGImages;
import com.caldavio.utilities.io.NetworkUtils;
import com.caldavio.utilities.uri.UriHandler;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.samples.zoomable.ZoomableDraweeView;

public class WidgetMedia extends AppFragment {
    /**
     * Embed's source URL, which may be null; downloads and the browser action prefer it over url.
     */
    private String originalUrl;
    @BindView(R.integer.media_image)
    ZoomableDraweeView mediaImage;
    @BindView(R.integer.media_video)
    VideoView mediaVideo;
    @BindView(R.integer.media_video_wrap)
    View mediaVideoWrap;
    private String title;
    /**
     * Proxy URL used for display and sharing, and the fallback when originalUrl is missing.
     */
    private String url;

    /**
     * videoItem may be null, which leaves the video extra null so no video is set up; item's
     * getters are called directly, so item must not be null.
     */
    public static void open(Context context, String title, ModelMessageEmbed.Item item, ModelMessageEmbed.Item videoItem) {
        ScreenAux.start(context, ScreenAux.ScreenType.MEDIA, new Intent().putExtra("INTENT_TITLE", title).putExtra("INTENT_MEDIA_URL", item.getProxyUrl()).putExtra("INTENT_MEDIA_URL_ORIGINAL", item.getUrl()).putExtra("INTENT_MEDIA_WIDTH", item.getWidth()).putExtra("INTENT_MEDIA_HEIGHT", item.getHeight()).putExtra("INTENT_VIDEO_URL", videoItem != null ? videoItem.getUrl() : null));
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_media;
    }

    @Override
    public void onActivityCreatedOrOnResume() {
        super.onActivityCreatedOrOnResume();
        final String title;
        // Without a launching intent there are no extras to read, so the screen backs out instead
        // of showing empty media.
        if (getActivity().getIntent() == null) {
            getActivity().onBackPressed();
            return;
        }
        Intent intent = getActivity().getIntent();
        this.url = intent.getStringExtra("INTENT_MEDIA_URL");
        this.originalUrl = intent.getStringExtra("INTENT_MEDIA_URL_ORIGINAL");
        this.title = intent.getStringExtra("INTENT_TITLE");
        // A null or empty title falls back to originalUrl, or to url if that is null too; for
        // example, a title of "" with a null originalUrl yields url. The final local copy is what
        // the menu lambda captures.
        if (this.title == null || this.title.isEmpty()) {
            title = this.originalUrl != null ? this.originalUrl : this.url;
        } else {
            title = this.title;
        }
        if (getAppActivity() != null) {
            getAppActivity().setOptionsMenu(R.menu.menu_media, menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.menu_media_download:
                    // The download runs in a callback handed to requestMediaDownload, not right
                    // away.
                    WidgetMedia.this.requestMediaDownload(() -> {
                        try {
                            // A null or empty originalUrl falls back to url; the raw title field,
                            // possibly null, and the fallback title are both passed on.
                            NetworkUtils.downloadFile(WidgetMedia.this.getContext(), Uri.parse(TextUtils.isEmpty(WidgetMedia.this.originalUrl) ? WidgetMedia.this.url : WidgetMedia.this.originalUrl), WidgetMedia.this.title, title).compose(AppTransformers.ui()).compose(AppTransformers.subscribe(downloadId -> {
                                // A download id of 0 counts as no download, and a null context
                                // means the fragment is detached; in both cases no toast is shown.
                                if (downloadId != 0 && WidgetMedia.this.getContext() != null) {
                                    Cursor query = ((DownloadManager) WidgetMedia.this.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(downloadId));
                                    if (query != null) {
                                        try {
                                            if (query.moveToFirst()) {
                                                // Reads the download's title column to name the file
                                                // in a long toast; an empty cursor shows nothing.
                                                Toast.makeText(WidgetMedia.this.getContext(), WidgetMedia.this.getContext().getString(R.string.download_file_complete, query.getString(query.getColumnIndex("title"))), Toast.LENGTH_LONG).show();
                                            }
                                        } finally {
                                            // Closing in finally releases the cursor even if
                                            // building the toast throws.
                                            query.close();
                                        }
                                    }
                                }
                            }, WidgetMedia.this.getClass()));
                        } catch (IllegalStateException e) {
                            // An IllegalStateException thrown while starting the download is
                            // logged and shown as a short toast instead of escaping the menu
                            // handler.
                            AppLog.e("Could not download file via DownloadManager", e);
                            Toast.makeText(WidgetMedia.this.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                    case R.id.menu_media_share: {
                    Intent activityIntent = WidgetMedia.this.getActivity().getIntent();
                    // Shares the proxy URL from the intent as plain text, not the original URL.
                    WidgetMedia.this.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, activityIntent.getStringExtra("INTENT_MEDIA_URL")));
                    break;
                    }
                    case R.id.menu_media_browser:
                    // Unlike the download, this falls back to url only when originalUrl is null,
                    // so an empty originalUrl is passed as it is.
                    UriHandler.handle(WidgetMedia.this.getContext(), WidgetMedia.this.originalUrl != null ? WidgetMedia.this.originalUrl : WidgetMedia.this.url);
                    break;
                }
            });
            if (getAppActivity().getCustomViewTitle() != null) {
                getAppActivity().getCustomViewTitle().setTitle(R.string.view_embed);
                getAppActivity().getCustomViewTitle().setSubtitle(title, 0);
            }
            if (getAppActivity().getSupportActionBar() != null) {
                getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        this.mediaImage.setIsLongpressEnabled(false);
        this.mediaImage.setTapListener(new com.facebook.samples.zoomable.DoubleTapGestureListener(this.mediaImage));
        // Missing width or height extras default to 0 before the box is scaled to fit the screen.
        Rect rect = DisplayUtils.resizeToFitScreen(getActivity(), new Rect(0, 0, intent.getIntExtra("INTENT_MEDIA_WIDTH", 0), intent.getIntExtra("INTENT_MEDIA_HEIGHT", 0)));
        MGImages.setScaleType(this.mediaImage, ScalingUtils.ScaleType.FIT_CENTER);
        // Requests a WebP rendition sized to the fitted box; for example, a 1080 by 720 box yields
        // url plus ?format=webp&width=1080&height=720.
        MGImages.setImage(this.mediaImage, this.url + "?format=webp&width=" + rect.width() + "&height=" + rect.height());
        String videoUrl = intent.getStringExtra("INTENT_VIDEO_URL");
        // Video is set up only when the layout has the video view and the intent carries a video
        // URL; otherwise only the image shows.
        if (this.mediaVideo != null && videoUrl != null) {
            this.mediaVideo.setVideoURI(Uri.parse(videoUrl));
            this.mediaVideo.setOnCompletionListener(MediaCompletionListener.create(this));
            this.mediaVideo.setOnPreparedListener(MediaPreparedListener.create(this));
        }
    }

    /**
     * Static helper that starts playback on the given fragment. API 17 and later hide the image on
     * the rendering-start info event, which older versions lack, so they hide it on a fixed 1500
     * ms timer instead.
     */
    static void startVideo(WidgetMedia media) {
        media.mediaVideo.start();
        // Hide the still image once the video starts rendering
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            media.mediaVideo.setOnInfoListener(MediaInfoListener.create(media));
        } else {
            new Handler().postDelayed(MediaHideRunnable.create(media), 1500L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mediaImage != null) {
            // The still image covers the screen again until the video renders after resume.
            this.mediaImage.setVisibility(View.VISIBLE);
        }
        if (this.mediaVideo != null) {
            this.mediaVideo.pause();
            // The URI is cleared here and set again from the intent on the next
            // onActivityCreatedOrOnResume pass.
            this.mediaVideo.setVideoURI(null);
        }
    }
}
