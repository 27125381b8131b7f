/*
 * Click listener bound to one emoji picker that forwards every click to the picker's static
 * onBackClick handler; the clicked view is ignored, and one instance is built per picker.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.view.View;

final class EmojiPickerBackClick implements View.OnClickListener {
  private final WidgetChatInputEmojiPicker picker;

  public static View.OnClickListener create(WidgetChatInputEmojiPicker picker) {
    return new EmojiPickerBackClick(picker);
  }

  @Override public final void onClick(View v) {
    WidgetChatInputEmojiPicker.onBackClick(picker);
  }

  private EmojiPickerBackClick(WidgetChatInputEmojiPicker picker) {
    this.picker = picker;
  }
}
