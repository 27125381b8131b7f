package com.quavito.flexinput.files;

import android.widget.EditText;

/**
 *  handler to access the EditText
 */
public interface EditTextHandler {
  /**
   * Returns the bound EditText handling to its initial state.
   */
  void reset();

  /**
   * Gives the handler the EditText it will access.
   */
  void bindEditText(EditText editText);
}
