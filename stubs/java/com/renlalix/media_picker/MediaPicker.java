// Stand-in for the com.renlalix media_picker library (no registry serves it): picks an image
// through the system chooser and crops it through the system crop activity. Only the members the
// app calls, plus handleActivityResult, through which the provider's onActivityResult hands the
// results back.
package com.renlalix.media_picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.functions.Action1;

public final class MediaPicker {

  /** What asks for media (a Fragment has the first two) and receives it. */
  public interface Provider {
    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    /** A picked file (copied into the cache directory) and its MIME type. */
    void onFileChosen(File file, String mimeType);

    /** The cropped image and its MIME type. */
    void onFileCropped(File file, String mimeType);
  }

  public static final int REQUEST_CHOOSER = 0x5e1;
  public static final int REQUEST_CROP = 0x5e2;

  private static final String CROP_MIME_TYPE = "image/jpeg";

  private MediaPicker() {
  }

  public static void openMediaChooser(Provider provider, int titleResId, int errorResId) {
    Context context = provider.getContext();
    Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
        .setType("image/*")
        .addCategory(Intent.CATEGORY_OPENABLE);
    try {
      provider.startActivityForResult(Intent.createChooser(pick, context.getString(titleResId)), REQUEST_CHOOSER);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, errorResId, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * @param backgroundColor colour behind the image; the system crop activity takes none, so it is
   *                        not passed on.
   */
  public static void startForImageCrop(Provider provider, File file, int width, int height,
      int backgroundColor, Action1<Exception> onError) {
    Intent crop = new Intent("com.android.camera.action.CROP")
        .setDataAndType(Uri.fromFile(file), "image/*")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .putExtra("crop", "true")
        .putExtra("aspectX", width)
        .putExtra("aspectY", height)
        .putExtra("outputX", width)
        .putExtra("outputY", height)
        .putExtra("scale", true)
        .putExtra("return-data", false)
        .putExtra("outputFormat", "JPEG")
        .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropFile(provider.getContext())));
    try {
      provider.startActivityForResult(crop, REQUEST_CROP);
    } catch (ActivityNotFoundException e) {
      if (onError != null) {
        onError.call(e);
      }
    }
  }

  /**
   * @return whether the result was one of the picker's.
   */
  public static boolean handleActivityResult(Provider provider, int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_CHOOSER && requestCode != REQUEST_CROP) {
      return false;
    }
    if (resultCode != Activity.RESULT_OK) {
      return true;
    }
    Context context = provider.getContext();
    if (requestCode == REQUEST_CROP) {
      provider.onFileCropped(getCropFile(context), CROP_MIME_TYPE);
    } else if (data != null && data.getData() != null) {
      Uri uri = data.getData();
      String mimeType = context.getContentResolver().getType(uri);
      File file = new File(context.getCacheDir(), "media_picker_chosen");
      try (InputStream in = context.getContentResolver().openInputStream(uri);
           OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        int read;
        while (in != null && (read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
      } catch (IOException e) {
        return true;
      }
      provider.onFileChosen(file, mimeType != null ? mimeType : "application/octet-stream");
    }
    return true;
  }

  private static File getCropFile(Context context) {
    return new File(context.getCacheDir(), "media_picker_cropped.jpg");
  }
}
