/*
 * After-text-changed callback for one emoji picker that passes the edited text to the picker's
 * static onSearchTextChanged handler on each change. A new instance is made per picker because it
 * holds that picker reference.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class EmojiPickerSearchWatcher implements LambdaTextWatcher.OnAfterChanged {
  private final WidgetChatInputEmojiPicker picker;

  public static LambdaTextWatcher.OnAfterChanged create(WidgetChatInputEmojiPicker picker) {
    return new EmojiPickerSearchWatcher(picker);
  }

  @Override public final void afterTextChanged(Editable s) {
    WidgetChatInputEmojiPicker.onSearchTextChanged(picker, s);
  }

  private EmojiPickerSearchWatcher(WidgetChatInputEmojiPicker picker) {
    this.picker = picker;
  }
}
