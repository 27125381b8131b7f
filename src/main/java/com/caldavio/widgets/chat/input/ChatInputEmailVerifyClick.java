/*
 * Click handler that opens the email verification screen from the clicked view's context, passing
 * false as the second argument. It keeps no state, so a single instance is shared by all callers.
 */
package com.caldavio.widgets.chat.input;

import android.view.View;

import com.caldavio.widgets.user.email.WidgetUserEmailVerify;

final class ChatInputEmailVerifyClick implements View.OnClickListener {
  private static final ChatInputEmailVerifyClick INSTANCE = new ChatInputEmailVerifyClick();

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public final void onClick(View widgetView) {
    WidgetUserEmailVerify.show(widgetView.getContext(), false);
  }

  private ChatInputEmailVerifyClick() {
    /* do nothing */
  }
}
