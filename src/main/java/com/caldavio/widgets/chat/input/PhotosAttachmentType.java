/*
 * Supplies the photos page of the attachment pager: an icon and label for the superclass, and a
 * new photos permission fragment per call.
 */
package com.caldavio.widgets.chat.input;

import android.support.v4.app.Fragment;

import com.discorb.R;

final class PhotosAttachmentType extends com.quavito.flexinput.adapters.AttachmentPagerAdapter.PageSupplier {
  PhotosAttachmentType() {
    super(R.drawable.ic_image_24dp, R.string.attachment_photos);
  }

  @Override
  public final Fragment createFragment() {
    return new WidgetChatInput.PhotosPermissionFragment();
  }
}
