/*
 * Click handler bound to one chat input widget that calls its resetInput on every click; a new
 * instance is made per widget because it holds that reference.
 */
package com.caldavio.widgets.chat.input;

import android.view.View;

final class ChatInputFocusClick implements View.OnClickListener {
  private final WidgetChatInput chatInput;

  public static View.OnClickListener create(WidgetChatInput chatInput) {
    return new ChatInputFocusClick(chatInput);
  }

  @Override public final void onClick(View v) {
    chatInput.resetInput();
  }

  private ChatInputFocusClick(WidgetChatInput chatInput) {
    this.chatInput = chatInput;
  }
}
