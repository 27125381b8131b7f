/*
 * Adapts nine untyped arguments from an Rx Func9 combination into one ChatInputModel, casting each
 * to its expected type in the order it arrives. The function holds no state, so one shared
 * instance serves every caller.
 */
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
   * Each position must carry the type cast here; a value of another type in any slot throws
   * ClassCastException before the model is built.
   */
  @Override public final Object call(Object context, Object channel, Object me, Object editing, Object permissions, Object relationshipType, Object hasRoles, Object guildOwnerId, Object verificationLevel) {
    return new ChatInputModel((Context)context, (ModelChannel)channel, (ModelUser)me, (ModelMessage.Editing)editing, (Integer)permissions, (Integer)relationshipType, (Boolean)hasRoles, (Long)guildOwnerId, (Integer)verificationLevel);
  }

  private ChatInputArgsFunc() {
    /* do nothing */
  }
}
