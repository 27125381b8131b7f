/*
 * Opens the media viewer for an image embed that has a video, and checks it through Robolectric
 * shadows. The video must start once prepared, and the still image must hide on the first rendered
 * frame. Share sends the proxy URL, while opening in a browser and downloading use the original
 * URL. open() starts the screen through WidgetMedia.open and builds AppActivity from the intent it
 * queued, and item() parses embed JSON with the app's model type adapters.
 */
package com.caldavio.widgets.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.caldavio.models.domain.Model;
import com.caldavio.models.domain.ModelMessageEmbed;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetMediaTest {

  /**
   * URL of the original image, expected by the browser and download actions.
   */
  private static final String ORIGINAL = "http://127.0.0.1/attachments/1/2/cat.png";
  /**
   * Proxy URL of the same image, expected in the share intent.
   */
  private static final String PROXY = "http://127.0.0.1/proxy/cat.png";
  private static final String VIDEO = "http://127.0.0.1/attachments/1/3/cat.mp4";

  @Test
  public void showsTheMediaLoopsTheVideoAndSharesOpensAndDownloadsIt() {
    AppActivity activity = open();
    // The title text is read from the second child of the custom title view.
    assertEquals("Cat", ((android.widget.TextView) activity.getCustomViewTitle().getChildAt(1)).getText().toString());

    // The video starts once prepared, and the still image goes once frames show.
    VideoView video = (VideoView) activity.findViewById(R.integer.media_video);
    ShadowVideoView shadowVideo = shadowOf(video);
    assertEquals(VIDEO, shadowVideo.getVideoURIString());
    // Fires the prepared callback by hand, since the shadow never prepares media itself.
    shadowVideo.getOnPreparedListener().onPrepared(null);
    assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
    ((MediaPlayer.OnInfoListener) ReflectionHelpers.getField(video, "mOnInfoListener")).onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    // The info listener, fetched by reflection from VideoView's private field because the shadow
    // doesn't expose it, reported the first rendered frame; the still image must now be gone.
    assertEquals(View.GONE, activity.findViewById(R.integer.media_image).getVisibility());

    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_media_share));
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(PROXY, share.getStringExtra(Intent.EXTRA_TEXT));

    // A browser to open it with.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "org.example.browser";
    browser.activityInfo.name = "Browser";
    // Registers an activity for viewing the original URL, so the ACTION_VIEW intent has a handler
    // to resolve to.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ORIGINAL)), browser);
    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_media_browser));
    Intent browse = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browse.getAction());
    assertEquals(ORIGINAL, browse.getDataString());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_media_download));
    // Storage writing was granted before the click; idling the main looper runs work posted by the
    // download action before the request count is read.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    // Exactly one request must be queued, for the original URL rather than the proxy.
    assertEquals(1, downloads.getRequestCount());
    assertEquals(ORIGINAL, shadowOf(downloads.getRequest(0)).getUri().toString());
  }

  private static AppActivity open() {
    ModelMessageEmbed.Item image = item("{\"url\":\"" + ORIGINAL + "\",\"proxy_url\":\"" + PROXY + "\",\"width\":4000,\"height\":3000}");
    ModelMessageEmbed.Item video = item("{\"url\":\"" + VIDEO + "\"}");
    Context context = RuntimeEnvironment.getApplication();
    // Opened with the application context, so the started intent is queued on the application's
    // shadow rather than an activity's.
    WidgetMedia.open(context, "Cat", image, video);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    // Runs work the screen posted during setup before the test inspects its views.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static ModelMessageEmbed.Item item(String json) {
    // Registers Model.TypeAdapterFactory on a fresh Gson, so the item is parsed the way the app's
    // models are.
    return new GsonBuilder().registerTypeAdapterFactory(new Model.TypeAdapterFactory()).create().fromJson(json, ModelMessageEmbed.Item.class);
  }
}
