/*
 * Extends EditText with clipboard copy, reading that gives "" for null text, and a range replace
 * that clamps its bounds to the text.
 */
package com.caldavio.utilities.mg_text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText with null-safe text access and insertion at a range.
 */
public class MGTextEdit extends EditText {

  public MGTextEdit(Context context) {
    super(context);
  }

  public MGTextEdit(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MGTextEdit(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /** Puts {@code text} on the clipboard. */
  public static void copyText(Context context, String text) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard != null) {
      // The text serves as the clip's label as well as its content.
      clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
  }

  public String toStringSafe() {
    return getText() != null ? getText().toString() : "";
  }

  /** The cursor, or the end of the text when there is none. */
  public int getCursorPosition() {
    int position = getSelectionStart();
    // getSelectionStart is -1 when there is no selection.
    return position >= 0 ? position : length();
  }

  /** Replaces start..end with {@code text} and puts the cursor after it. */
  public void insert(String text, int start, int end) {
    // Clamping example: with length 5, start 7 and end 2 give from 5 and to 5, so the text is
    // appended.
    int from = Math.max(0, Math.min(start, length()));
    // to is never below from, so a reversed range becomes a plain insert at from.
    int to = Math.max(from, Math.min(end, length()));
    getText().replace(from, to, text);
    setSelection(from + text.length());
  }
}
