/*
 * Supplies the camera page of the attachment pager, with its icon and label passed to the
 * superclass. Each createFragment call returns a new camera permission fragment.
 */
package com.caldavio.widgets.chat.input;

import android.support.v4.app.Fragment;

import com.discorb.R;

final class CameraAttachmentType extends com.quavito.flexinput.adapters.AttachmentPagerAdapter.PageSupplier {
  CameraAttachmentType() {
    super(R.drawable.ic_add_a_photo_24dp, R.string.attachment_camera);
  }

  @Override
  public final Fragment createFragment() {
    return new WidgetChatInput.CameraPermissionFragment();
  }
}
