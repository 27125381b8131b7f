// Stand-in for the flexinput library's files page (no registry serves the library): the files in
// the device's Downloads directory, or the app's permission request while storage may not be read.
package com.quavito.flexinput.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavito.flexinput.adapters.EmptyListAdapter;
import com.quavito.flexinput.model.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the regular files at the top level of the public Downloads directory, or the subclass's
 * permission row while READ_EXTERNAL_STORAGE is not granted. load runs when the view is created
 * and again after every permission result, so one list view switches between the two states.
 */
public abstract class FilesFragment extends Fragment {

  /**
   * Request code sent with the storage permission request; onRequestPermissionsResult never
   * compares it and reloads for any code.
   */
  private static final int REQUEST_STORAGE = 0x5e5;

  private RecyclerView list;

  /** The row shown instead of the files until reading storage is allowed. */
  protected abstract EmptyListAdapter newPermissionsRequestAdapter(View.OnClickListener onClickListener);

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    list = new RecyclerView(inflater.getContext());
    list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
    load();
    return list;
  }

  /**
   * Reloads whatever the result: a denial shows the permission row again and a grant swaps in the
   * files.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    load();
  }

  /**
   * Needs list to exist, so it may only run after onCreateView has assigned it.
   */
  private void load() {
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      list.setAdapter(newPermissionsRequestAdapter(
          v -> requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE)));
      return;
    }
    List<Attachment> files = new ArrayList<>();
    // listFiles returns null when the directory is missing or cannot be read; the null check then
    // leaves the list empty.
    File[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
    if (downloads != null) {
      for (File file : downloads) {
        // Subdirectories are skipped and never entered, so only files directly inside Downloads
        // appear.
        if (file.isFile()) {
          // The id comes from File.hashCode, but Attachment equality looks only at the URI, so the
          // queue matches a file by its path.
          files.add(new Attachment(file.hashCode(), Uri.fromFile(file), file.getName()));
        }
      }
    }
    list.setAdapter(new AttachmentItemsAdapter(this, files, false));
  }
}
