package com.caldavio.widgets.chat.input;

import android.support.v4.app.Fragment;

import com.discorb.R;

/**
 * Photos tab, with its icon, its label and the photos permission fragment.
 */
final class PhotosAttachmentType extends com.quavito.flexinput.adapters.a_2.a_3 {
  PhotosAttachmentType() {
    super(R.drawable.ic_image_24dp, R.string.attachment_photos);
  }

  @Override
  public final Fragment gh() {
    return new WidgetChatInput.PhotosPermissionFragment();
  }
}
