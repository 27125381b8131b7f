/*
 * Permission button on the camera page; each click asks, through the fragment, for the camera
 * permission.
 */
package com.caldavio.widgets.chat.input;

import android.Manifest;
import android.view.View;

import com.quavito.flexinput.fragment.CameraFragment;

/**
 * The camera page's permission button: asks the user to allow the camera. The page shows the
 * camera once the answer comes back.
 */
final class CameraPermissionClick implements View.OnClickListener {
  /**
   * Request code handed back with the answer, so the fragment can tell this request apart from
   * others.
   */
  private static final int REQUEST_CAMERA = 0x5e7;
  private final CameraFragment fragment;

  private CameraPermissionClick(CameraFragment fragment) {
    this.fragment = fragment;
  }

  static View.OnClickListener create(CameraFragment fragment) {
    return new CameraPermissionClick(fragment);
  }

  @Override public void onClick(View v) {
    // Asking through the fragment delivers the result to that fragment's
    // onRequestPermissionsResult.
    fragment.requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
  }
}
