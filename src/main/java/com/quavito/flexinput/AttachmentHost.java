package com.quavito.flexinput;

import com.quavito.flexinput.files.FileManager;
import com.quavito.flexinput.model.Attachment;
import com.quavito.flexinput.presenter.AttachmentPresenter;

/**
 * Collects attachments of one type and supplies the file manager and presenter that work on that
 * same type.
 */
public interface AttachmentHost<AttachmentType extends Attachment> {

  /**
   * Add a new {@code AttachmentType}.
   *
   * @param attachmentType {@code AttachmentType} You want to add.
   */
  void addAttachment(AttachmentType attachmentType);

  FileManager getFileManager();

  AttachmentPresenter<AttachmentType> getPresenter();
}
