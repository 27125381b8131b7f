/*
 * Supplies the files page of the attachment pager: an icon and label for the superclass, and a new
 * files permission fragment per call.
 */
package com.caldavio.widgets.chat.input;

import android.support.v4.app.Fragment;

import com.discorb.R;

final class FilesAttachmentType extends com.quavito.flexinput.adapters.AttachmentPagerAdapter.PageSupplier {
  FilesAttachmentType() {
    super(R.drawable.ic_file_24dp, R.string.attachment_files);
  }

  @Override public final Fragment createFragment() {
    return new WidgetChatInput.FilesPermissionFragment();
  }
}
