// Stand-in for the flexinput library's attachment model (no registry serves the library): a file
// queued to be sent with a message. Only the members the app and the other flexinput stand-ins
// call.
package com.quavito.flexinput.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Equality and hash use only the URI; the id and the display name are ignored.
 */
public class Attachment {

  private final long id;
  private final Uri uri;
  private final String displayName;

  public Attachment(long id, Uri uri, String displayName) {
    this.id = id;
    this.uri = uri;
    this.displayName = displayName;
  }

  /** An attachment for a shared content or file URI, named by its provider when it can be. */
  public static Attachment fromUri(ContentResolver contentResolver, Uri uri) {
    String displayName = null;
    // A null or empty cursor leaves displayName null for the fallback below.
    try (Cursor cursor = contentResolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        displayName = cursor.getString(0);
      }
    } catch (RuntimeException e) {
      // no provider for the URI: named by its path below
    }
    // Falls back to the URI's last path segment, which is itself null for a URI with no path.
    if (displayName == null) {
      displayName = uri.getLastPathSegment();
    }
    // The id is the URI's int hash widened to long, matching hashCode.
    return new Attachment(uri.hashCode(), uri, displayName);
  }

  public long getId() {
    return id;
  }

  public Uri getUri() {
    return uri;
  }

  public String getDisplayName() {
    return displayName;
  }

  @Override public boolean equals(Object o) {
    return o instanceof Attachment && ((Attachment) o).uri.equals(uri);
  }

  @Override public int hashCode() {
    return uri.hashCode();
  }
}
