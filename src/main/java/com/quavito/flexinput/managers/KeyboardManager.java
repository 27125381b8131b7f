// Stand-in for the flexinput library's keyboard hook (no registry serves the library): the app
// shows and hides the soft keyboard when the input asks.
package com.quavito.flexinput.managers;

import android.widget.EditText;

/**
 * Implemented by the app: FlexInputFragment calls requestHide when a panel opens and
 * requestDisplay with its EditText when a panel is closed by its own button.
 */
public interface KeyboardManager {

  void requestDisplay(EditText editText);

  void requestHide();
}
