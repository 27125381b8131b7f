/*
 * Handles Enter from hardware keyboards. It sends or lets the view insert a line break, depending
 * on Shift and the user's shift-to-send setting.
 */
package com.caldavio.widgets.chat.input;

import android.support.v4.view.KeyEventCompat;
import android.view.KeyEvent;
import android.view.View;

import com.caldavio.stores.StoreStream;

final class SendKeyListener implements View.OnKeyListener {
  private final WidgetChatInputEditText editText;

  private SendKeyListener(WidgetChatInputEditText editText) {
    this.editText = editText;
  }

  public static View.OnKeyListener create(WidgetChatInputEditText editText) {
    return new SendKeyListener(editText);
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    // Enter presses from the soft keyboard are not handled here.
    boolean fromSoftKeyboard = (event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) == KeyEvent.FLAG_SOFT_KEYBOARD;

    // Every key other than Enter falls through to false, so normal typing is left to the view.
    switch (keyCode) {
      case KeyEvent.KEYCODE_ENTER:
        if (!fromSoftKeyboard) {
          boolean isShiftPressed = KeyEventCompat.hasModifiers(event, KeyEvent.META_SHIFT_ON);
          boolean shiftEnterToSend = StoreStream.getUserSettings().isShiftSendEnabled();
          // Sends when the Shift state matches the setting. With shift-send on, Shift+Enter sends
          // and plain Enter is left to the view. With it off, plain Enter sends and Shift+Enter is
          // left to the view.
          if ((shiftEnterToSend && isShiftPressed) || (!shiftEnterToSend && !isShiftPressed)) {
            // Both the down and up events are consumed, but the send fires only on ACTION_UP, so
            // one press sends once.
            if (editText.onSendListener != null && event.getAction() == KeyEvent.ACTION_UP) {
              editText.onSendListener.call();
            }
            return true;
          }
        }
    }
    return false;
  }

}
