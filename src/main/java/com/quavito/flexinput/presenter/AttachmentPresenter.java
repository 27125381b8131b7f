// Stand-in for the flexinput library's attachment presenter (no registry serves the library):
// shows the attachments queued in the input.
package com.quavito.flexinput.presenter;

import com.quavito.flexinput.model.Attachment;

import java.util.List;

/**
 * FlexInputFragment passes it the whole queue after every add, remove and send.
 */
public interface AttachmentPresenter<T extends Attachment> {

  void setAttachments(List<? extends T> attachments);
}
