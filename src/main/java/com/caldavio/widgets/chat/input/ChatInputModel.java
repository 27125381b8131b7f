/*
 * Built once per channel state, the model turns the channel, user, permissions, relationship and
 * guild rules into the flags the chat input reads: whether it shows, whether it may send, which
 * hint it carries, and which verification prompt and action appear instead.
 */
package com.caldavio.widgets.chat.input;

import android.content.Context;
import android.view.View;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.discorb.R;

/**
 * What the chat input shows for the selected channel: whether the user may send there, the hint,
 * the message being edited, and the verification a guild asks for before its members may talk.
 */
final class ChatInputModel {
  /**
   * 1 << 11 is 2048, the bit tested in the permissions value for sending.
   */
  private static final int SEND_MESSAGES = 1 << 11;
  /** A guild's verification level that asks for a verified email, and the one that asks for a phone. */
  private static final int VERIFICATION_EMAIL = 1;
  private static final int VERIFICATION_PHONE = 4;

  /**
   * At most one requirement is active; NONE means nothing stands between the user and the input.
   */
  private enum Verification { NONE, EMAIL, PHONE }

  final long channelId;
  final ModelUser me;
  final CharSequence hint;
  final boolean canSend;
  final boolean isEditing;
  final ModelMessage.Editing editingMessage;
  private final boolean isTextChannel;
  private final Verification verification;

  ChatInputModel(Context context, ModelChannel channel, ModelUser me, ModelMessage.Editing editing, Integer permissions,
                 Integer relationshipType, Boolean hasRoles, Long guildOwnerId, Integer verificationLevel) {
    this.channelId = channel.getId();
    this.me = me;
    // Anything but a guild voice channel counts as text, so private channels do too.
    this.isTextChannel = channel.getType() != ModelChannel.GUILD_VOICE;
    // Edit state is kept only when the message being edited lives in this channel; editing a
    // message elsewhere leaves isEditing false and editingMessage null.
    this.isEditing = editing != null && editing.getMessage().getChannelId() == channel.getId();
    this.editingMessage = isEditing ? editing : null;

    // The owner and members given a role are not asked; the phone level asks for the email too.
    Verification verification = Verification.NONE;
    if (!channel.isPrivate() && me.getId() != guildOwnerId && !hasRoles) {
      // Email is tested first, so at level 4 an unverified user gets EMAIL, a verified one without
      // a phone gets PHONE, and at level 1 a verified user gets NONE.
      if (verificationLevel >= VERIFICATION_EMAIL && !me.isVerified()) {
        verification = Verification.EMAIL;
      } else if (verificationLevel >= VERIFICATION_PHONE && (me.getPhone() == null || me.getPhone().isEmpty())) {
        verification = Verification.PHONE;
      }
    }
    this.verification = verification;

    // All four must hold; a blocked DM recipient or any pending verification forbids sending even
    // with the permission bit set.
    this.canSend = isTextChannel && verification == Verification.NONE
        && ModelPermissions.can(SEND_MESSAGES, permissions)
        && !ModelUserRelationship.isType(relationshipType, ModelUserRelationship.TYPE_BLOCKED);
    // A channel that cannot be sent to shows the no-permission placeholder, whichever rule blocked
    // it.
    this.hint = canSend
        ? context.getString(R.string.chat_input_hint, channel.getDisplayName(context))
        : context.getString(R.string.no_send_messages_permission_placeholder);
  }

  static boolean isInputVisible(ChatInputModel model) {
    // Permission is not part of this: a text channel without send rights still shows the input,
    // carrying the placeholder hint.
    return model != null && model.isTextChannel && model.verification == Verification.NONE;
  }

  static boolean isVerificationVisible(ChatInputModel model) {
    return model != null && model.verification != Verification.NONE;
  }

  CharSequence getVerificationText(Context context) {
    // Anything other than PHONE falls back to the email text.
    return context.getString(verification == Verification.PHONE
        ? R.string.chat_input_verification_phone
        : R.string.chat_input_verification_email);
  }

  CharSequence getVerificationActionText(Context context) {
    return context.getString(verification == Verification.PHONE ? R.string.chat_input_verification_phone_action : R.string.chat_input_verification_email_action);
  }

  View.OnClickListener getVerificationAction() {
    return verification == Verification.PHONE ? ChatInputPhoneAddClick.getInstance() : ChatInputEmailVerifyClick.getInstance();
  }
}
