package com.caldavio.widgets.chat.input;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelUser;

final class ChatInputArgsFunc implements rx.functions.Func9 {
  private static final ChatInputArgsFunc INSTANCE = new ChatInputArgsFunc();

  public static rx.functions.Func9 getInstance() {
    return INSTANCE;
  }

  /**
   * Parameter order must match ChatInputModel's constructor. Each position is cast to that
   * constructor parameter's type, so reordering the inputs fails with ClassCastException.
   */
  @Override public final Object call(Object context, Object channelId, Object user, Object editing, Object canSend, Object hideVoice, Object isEmailVerified, Object isPhoneVerified, Object guildPermissions) {
    return new ChatInputModel((Context)context, (ModelChannel)channelId, (ModelUser)user, (ModelMessage.Editing)editing, (Integer)canSend, (Integer)hideVoice, (Boolean)isEmailVerified, (Long)isPhoneVerified, (Integer)guildPermissions);
  }

  private ChatInputArgsFunc() {
    /* do nothing */
  }
}
