// Stand-in for the flexinput library's photos page (no registry serves the library): the device's
// photos, newest first, or the app's permission request while storage may not be read.
package com.quavito.flexinput.fragment;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavito.flexinput.adapters.EmptyListAdapter;
import com.quavito.flexinput.model.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries MediaStore images newest first into a three-column grid, or shows the subclass's
 * permission row in a one-column grid while storage may not be read. load runs when the view is
 * created and again after every permission result.
 */
public abstract class PhotosFragment extends Fragment {

  /**
   * Request code sent with the storage permission request; the result handler never compares it.
   */
  private static final int REQUEST_STORAGE = 0x5e4;

  private RecyclerView list;

  /** The row shown instead of the photos until reading storage is allowed. */
  protected abstract EmptyListAdapter newPermissionsRequestAdapter(View.OnClickListener onClickListener);

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    list = new RecyclerView(inflater.getContext());
    load();
    return list;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    load();
  }

  private void load() {
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      // Each branch sets its own layout manager because load runs again after a grant and must
      // switch from one column to three.
      list.setLayoutManager(new GridLayoutManager(getContext(), 1));
      list.setAdapter(newPermissionsRequestAdapter(
          v -> requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE)));
      return;
    }
    List<Attachment> photos = new ArrayList<>();
    Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    // try-with-resources skips a null resource, so a null cursor is neither closed nor read.
    try (Cursor cursor = getContext().getContentResolver().query(images,
        new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
      while (cursor != null && cursor.moveToNext()) {
        // Columns 0 and 1 follow the projection order: _ID, then DISPLAY_NAME.
        long id = cursor.getLong(0);
        // The content URI is built from the row id, and queue matching uses that URI, so a second
        // tap on the same photo finds it.
        photos.add(new Attachment(id, ContentUris.withAppendedId(images, id), cursor.getString(1)));
      }
    }
    list.setLayoutManager(new GridLayoutManager(getContext(), 3));
    list.setAdapter(new AttachmentItemsAdapter(this, photos, true));
  }
}
