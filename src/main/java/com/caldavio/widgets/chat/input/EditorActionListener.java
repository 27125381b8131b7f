/*
 * Turns the keyboard's done action into a send on the owning edit text.
 */
package com.caldavio.widgets.chat.input;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
  private final WidgetChatInputEditText editText;

  private EditorActionListener(WidgetChatInputEditText editText) {
    this.editText = editText;
  }

  public static TextView.OnEditorActionListener create(WidgetChatInputEditText editText) {
    return new EditorActionListener(editText);
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Masking with IME_MASK_ACTION removes option flags, so a done action that has extra IME flags
    // still matches. With no send listener, or any other action, false is returned and the view
    // handles the event as usual.
    if (editText.onSendListener != null &&
        (actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
      editText.onSendListener.call();
      return true;
    }

    return false;
  }

}
