/*
 * Loads an image into a Bitmap sized for display, off the main thread. getBitmapObservable runs
 * load on the io scheduler. A bounds-only decode reads the size, a second decode subsamples by a
 * power of two, scale brings it to the target and toCircle optionally crops it. Non-http URIs go
 * through the ContentResolver of the context given to init, so init must run before those are
 * loaded.
 */
package com.caldavio.utilities.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Loads an image (content, file or http URI) as a Bitmap no larger than a given size.
 */
public class MGImagesBitmap {

  private static Context appContext;

  private final String url;
  private final int width;
  private final int height;
  private final boolean circle;
  private final boolean fitInside;

  private MGImagesBitmap(String url, int width, int height, boolean circle, boolean fitInside) {
    this.url = url;
    this.width = width;
    this.height = height;
    this.circle = circle;
    this.fitInside = fitInside;
  }

  /** The context whose ContentResolver opens content and file URIs; MGImagesConfig.init sets it. */
  public static void init(Context context) {
    appContext = context.getApplicationContext();
  }

  /**
   * @param circle    crop to a circle.
   * @param fitInside keep the aspect ratio, scaled down to fit width x height; otherwise scaled to
   *                  exactly width x height.
   */
  public static MGImagesBitmap create(String url, int width, int height, boolean circle, boolean fitInside) {
    return new MGImagesBitmap(url, width, height, circle, fitInside);
  }

  /** Emits the bitmap, or null when the image cannot be read or decoded. */
  public Observable<Bitmap> getBitmapObservable() {
    return Observable.fromCallable(this::load).subscribeOn(Schedulers.io());
  }

  private Bitmap load() {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    try (InputStream in = open()) {
      // Reads only the header; the stream is used up by this, so open is called again for the real
      // decode.
      BitmapFactory.decodeStream(in, null, bounds);
    } catch (IOException e) {
      return null;
    }
    // A stream that is not a decodable image leaves both sizes at -1, which gives null.
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    // Doubles the sample size while halving once more would keep both sides at or above the
    // target. Example: 4000x3000 into 500x500 stops at 4, since halving again gives 375 rows, and
    // decodes about 1000x750.
    while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
      options.inSampleSize *= 2;
    }
    Bitmap bitmap;
    try (InputStream in = open()) {
      bitmap = BitmapFactory.decodeStream(in, null, options);
    } catch (IOException e) {
      return null;
    }
    if (bitmap == null) {
      return null;
    }
    bitmap = scale(bitmap);
    return circle ? toCircle(bitmap) : bitmap;
  }

  private InputStream open() throws IOException {
    Uri uri = Uri.parse(url);
    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
      return new URL(url).openStream();
    }
    InputStream in = appContext.getContentResolver().openInputStream(uri);
    if (in == null) {
      throw new IOException("No stream for " + url);
    }
    return in;
  }

  private Bitmap scale(Bitmap bitmap) {
    int targetWidth = width;
    int targetHeight = height;
    if (fitInside) {
      // Capped at 1 so fitInside never enlarges, and max(1, ...) stops a side rounding to 0.
      // Example: 1000x750 into 500x500 gives ratio 0.5 and 500x375.
      float ratio = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
      targetWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
      targetHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
    }
    // Already at the target size, so the bitmap is returned without a scaled copy.
    if (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight()) {
      return bitmap;
    }
    return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
  }

  private static Bitmap toCircle(Bitmap bitmap) {
    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    // The shader draws the bitmap unshifted, so the circle shows its top-left square with sides of
    // length size.
    new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
    return output;
  }
}
