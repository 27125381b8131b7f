package com.caldavio.widgets.chat.input;

import android.support.v4.app.Fragment;

import com.discorb.R;

/**
 * Files tab, with its icon, its label and the files permission fragment.
 */
final class FilesAttachmentType extends com.quavito.flexinput.adapters.a_2.a_3 {
  FilesAttachmentType() {
    super(R.drawable.ic_file_24dp, R.string.attachment_files);
  }

  @Override public final Fragment gh() {
    return new WidgetChatInput.FilesPermissionFragment();
  }
}
