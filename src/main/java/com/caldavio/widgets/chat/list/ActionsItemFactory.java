/*
 * Combines four stream values into one message action item: the message, a permissions integer,
 * the current user's id and a private-channel flag become a ManageMessageContext, and the item
 * also carries the author's username, the display text and the index fixed at construction.
 */
package com.caldavio.widgets.chat.list;

import android.text.TextUtils;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.utilities.permissions.ManageMessageContext;

import rx.functions.Func4;

final class ActionsItemFactory implements Func4 {
  private final CharSequence text;
  private final int index;

  @Override
  public final Object call(Object message, Object permissions, Object meId,
      Object isPrivate) {
    
    WidgetChatListActions.MessageActionItem actionItem = null;
    // A null message gives a null result instead of an item.
    if (message != null) {
      ManageMessageContext messageContext = ManageMessageContext.from((ModelMessage) message,
          (Integer) permissions,
          (Long) meId,
          (Boolean) isPrivate);

      String userName = null;
      if (((ModelMessage) message).getAuthor() != null) {
        userName = ((ModelMessage) message).getAuthor().getUsername();
      }
      String messageText = null;
      if (!TextUtils.isEmpty(text)) {
        // Removes every "(edited)" marker, so "Hi (edited)" becomes "Hi " with its trailing space
        // kept; null or empty text leaves messageText null.
        messageText = text.toString().replace("(edited)", "");
      }
      actionItem =
          new WidgetChatListActions.MessageActionItem((ModelMessage) message, userName, messageText,
              messageContext, index);
    }
    return actionItem;
  }

  
  ActionsItemFactory(CharSequence text, int index) {
    this.text = text;
    this.index = index;
  }
}
