package com.caldavio.widgets.chat.input;

import android.support.v4.app.Fragment;

import com.discorb.R;

/**
 * Camera tab, with its icon, its label and the camera permission fragment.
 */
final class CameraAttachmentType extends com.quavito.flexinput.adapters.a_2.a_3 {
  CameraAttachmentType() {
    super(R.drawable.ic_add_a_photo_24dp, R.string.attachment_camera);
  }

  @Override
  public final Fragment gh() {
    return new WidgetChatInput.CameraPermissionFragment();
  }
}
