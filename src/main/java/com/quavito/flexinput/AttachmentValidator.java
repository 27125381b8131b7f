package com.quavito.flexinput;

import com.quavito.flexinput.model.Attachment;

import java.util.List;

/**
 * Checks the whole queued list at once rather than one attachment in isolation.
 */
public interface AttachmentValidator {
  /**
   * Validate whether <code>attachment</code> can be sent
   *
   * @param attachments The {@link java.util.Collection<Attachment> {@code Attachment}s} currently queued to be sent.
   * @return true if the attachment is valid, otherwise false
   */
  boolean validate(List<? extends Attachment> attachments);
}
