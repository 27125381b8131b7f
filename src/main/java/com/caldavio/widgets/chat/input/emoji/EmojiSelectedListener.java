/*
 * Callback contract for receiving a single chosen emoji.
 */
package com.caldavio.widgets.chat.input.emoji;

import com.caldavio.models.domain.emoji.Emoji;

public interface EmojiSelectedListener {
  void onEmojiSelected(Emoji emoji);
}
