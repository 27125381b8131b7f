/*
 * Derives edit, delete and pin rights for one message from its author, whether it has been sent,
 * the user's permission bits and whether the channel is private.
 */
package com.caldavio.utilities.permissions;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelPermissions;

/**
 * What the user may do to a message: edit and delete their own, delete others' and pin with the
 * manage messages permission (anyone may pin in a private channel).
 */
public final class ManageMessageContext {
  private static final int MANAGE_MESSAGES = 8192;

  public final boolean canEdit;
  public final boolean canDelete;
  public final boolean canPin;

  private ManageMessageContext(boolean canEdit, boolean canDelete, boolean canPin) {
    this.canEdit = canEdit;
    this.canDelete = canDelete;
    this.canPin = canPin;
  }

  public static ManageMessageContext from(ModelMessage message, Integer permissions, Long meId, Boolean isPrivate) {
    // A null meId means no message counts as the user's own.
    boolean mine = meId != null && message.getAuthorId() == meId;
    boolean sent = !message.isLocal();
    boolean inPrivate = isPrivate != null && isPrivate;
    // Permission bits are ignored in private channels, so there deleting others' messages is never
    // allowed.
    boolean canManage = !inPrivate && ModelPermissions.can(MANAGE_MESSAGES, permissions);
    // An unsent local message gets all three false; in a private channel a sent message from
    // someone else gives canEdit false, canDelete false and canPin true.
    return new ManageMessageContext(mine && sent, sent && (mine || canManage), sent && (inPrivate || canManage));
  }
}
