/*
 * Click listener bound to one emoji picker that forwards every click to the picker's static
 * onSearchClick handler; the clicked view is ignored, and one instance is built per picker.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.view.View;

final class EmojiPickerSearchClick implements View.OnClickListener {
  private final WidgetChatInputEmojiPicker picker;

  public static View.OnClickListener create(WidgetChatInputEmojiPicker picker) {
    return new EmojiPickerSearchClick(picker);
  }

  @Override public final void onClick(View v) {
    WidgetChatInputEmojiPicker.onSearchClick(picker);
  }

  private EmojiPickerSearchClick(WidgetChatInputEmojiPicker picker) {
    this.picker = picker;
  }
}
