/*
 * Holds a message attachment read from JSON. Whether it counts as an image is decided from its
 * dimensions, and its size is formatted for display by the platform formatter.
 */
package com.caldavio.models.domain;

import android.content.Context;
import android.text.format.Formatter;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelMessageAttachment implements Model {

  public static final String TYPE_FILE = "file";
  public static final String TYPE_IMAGE = "image";

  private long id;
  private String filename;
  /**
   * Size in bytes, as Formatter.formatFileSize takes it.
   */
  private long size;
  private String url;
  private String proxyUrl;
  private int width;
  private int height;

  public ModelMessageAttachment() {
  }

  /**
   * Only images come with dimensions.
   */
  public String getType() {
    // Both dimensions must be positive; width 640 with a missing height (0) still gives file,
    // whatever the filename.
    return width > 0 && height > 0 ? TYPE_IMAGE : TYPE_FILE;
  }

  public String getSizeFormatted(Context context) {
    // Uses the context's locale, so the same size can read differently on different devices.
    return Formatter.formatFileSize(context, size);
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "id":
        id = reader.nextLong(id);
        break;
      case "filename":
        filename = reader.nextString(filename);
        break;
      case "size":
        size = reader.nextLong(size);
        break;
      case "url":
        url = reader.nextString(url);
        break;
      case "proxy_url":
        proxyUrl = reader.nextString(proxyUrl);
        break;
      case "width":
        width = reader.nextInt(width);
        break;
      case "height":
        height = reader.nextInt(height);
        break;
      default:
        reader.skipValue();
        break;
    }
  }
}
