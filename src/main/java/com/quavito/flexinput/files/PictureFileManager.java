/*
 * Creates picture files in a named subfolder of the shared Pictures directory and turns them into
 * content URIs through a FileProvider authority. createImageFile builds a timestamped name using
 * the "JPEG_" prefix that the public constructor fixes, and returns the File without writing it.
 * getUriForFile then maps such a file to a Uri.
 */
package com.quavito.flexinput.files;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PictureFileManager implements com.quavito.flexinput.files.FileManager {

  private static final String TAG = PictureFileManager.class.getCanonicalName();

  protected final String directory;
  protected final String filePrefix;
  protected final String authority;

  public PictureFileManager(String authority, String directory) {
    this(authority, directory, "JPEG_");
  }

  private PictureFileManager(String authority, String directory, String filePrefix) {
    this.authority = authority;
    this.directory = directory;
    this.filePrefix = filePrefix;
  }

  /**
   * Generates a file named after the current time
   */
  @Override
  public final File createImageFile() {
    // The timestamp has one-second resolution: eight date digits, an underscore and six time
    // digits. Two calls within the same second therefore produce the same name.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = filePrefix + timeStamp + ".jpg";
    File storageDir = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), directory);
    // mkdirs returns false when the directory already exists, so an error is logged only if the
    // path is still not a directory. The File is returned either way.
    if (!storageDir.mkdirs()) {
      if (!storageDir.isDirectory()) {
        Log.e(TAG, "Directory not created");
      }
    }
    return new File(storageDir, imageFileName);
  }

  @Override
  public final Uri getUriForFile(Context context, File file) {
    // FileProvider throws IllegalArgumentException unless the authority matches a declared
    // provider whose paths cover this file.
    return FileProvider.getUriForFile(context, authority, file);
  }

}
