// Stand-in for the com.renlalix media_picker library's MimeType (no registry serves it): only the
// member the app calls.
package com.renlalix.media_picker;

public final class MimeType {

  private MimeType() {
  }

  public static boolean isImage(String mimeType) {
    return mimeType != null && mimeType.startsWith("image/");
  }
}
