package com.quavito.flexinput.files;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Decides where new image files go and how a file becomes a shareable URI.
 */
public interface FileManager {

  /**
   * Creates an image file
   * @return created file
   */
  File createImageFile();

  /**
   * Retrieve the uri for the file
   * @param context context
   * @param file file object
   * @return uri for the file
   */
  Uri getUriForFile(Context context, File file);
}
