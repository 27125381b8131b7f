// Stand-in for the flexinput library's camera page (no registry serves the library): takes a photo
// with the device's camera app into a file of the input's FileManager and queues it, or shows the
// app's permission request while the camera may not be used.
package com.quavito.flexinput.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.quavito.flexinput.AttachmentHost;
import com.quavito.flexinput.files.FileManager;
import com.quavito.flexinput.model.Attachment;

import java.io.File;

/**
 * Builds its page again from the camera permission each time it is created and whenever a
 * permission result arrives. Without the permission, subclasses fill the frame with their request
 * view; with it, a centred button starts the camera app. The photo the camera app saves is then
 * queued in the input host.
 */
public abstract class CameraFragment extends Fragment {

  /**
   * The request code that onActivityResult matches to tell this capture apart from other results.
   */
  private static final int REQUEST_CAPTURE = 0x5e6;

  private FrameLayout frame;
  /**
   * Set by capture and read back when the result arrives; null until the first capture.
   */
  private File photoFile;
  private Uri photoUri;

  /** Fills the page while the camera may not be used. */
  protected abstract void inflatePermissionsRequestView(FrameLayout frame);

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    frame = new FrameLayout(inflater.getContext());
    show();
    return frame;
  }

  /**
   * Redraws for any request code, so a grant made anywhere in the fragment swaps the request view
   * for the capture button.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    show();
  }

  private void show() {
    // Cleared first so that repeated calls never stack views on top of each other.
    frame.removeAllViews();
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      inflatePermissionsRequestView(frame);
      return;
    }
    ImageButton capture = new ImageButton(getContext());
    capture.setImageResource(android.R.drawable.ic_menu_camera);
    capture.setOnClickListener(v -> capture());
    frame.addView(capture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  private void capture() {
    AttachmentHost<Attachment> host = FlexInputFragment.findHost(this);
    // Without a host or its FileManager there is no file to write the photo into, so the tap does
    // nothing.
    if (host == null || host.getFileManager() == null) {
      return;
    }
    FileManager fileManager = host.getFileManager();
    photoFile = fileManager.createImageFile();
    photoUri = fileManager.getUriForFile(getContext(), photoFile);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    // The camera opens only when some app can handle the capture intent; otherwise nothing opens.
    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
      startActivityForResult(intent, REQUEST_CAPTURE);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && photoUri != null) {
      AttachmentHost<Attachment> host = FlexInputFragment.findHost(this);
      if (host != null) {
        // The file's hash code serves as the attachment id and the file's name as its display
        // name.
        host.addAttachment(new Attachment(photoFile.hashCode(), photoUri, photoFile.getName()));
      }
    }
  }
}
