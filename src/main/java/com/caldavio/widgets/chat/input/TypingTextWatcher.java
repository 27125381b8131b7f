/*
 * Watches the chat edit text after each change. It refreshes the hint, publishes emptiness
 * transitions to the edit text's subject, and sends a typing notice at most once per ten seconds
 * while text is present.
 */
package com.caldavio.widgets.chat.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.caldavio.stores.StoreStream;
import com.caldavio.stores.TypingIndicatorStore;
import com.renlalix.simple_time.SimpleTime;

final class TypingTextWatcher implements TextWatcher {
  final WidgetChatInputEditText editText;
  private boolean wasEmpty;
  private long lastTypingTime;

  TypingTextWatcher(WidgetChatInputEditText editText) {
    this.editText = editText;
    // Starts as true to match the subject's initial value, so the first non-empty text emits false
    // exactly once.
    this.wasEmpty = true;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    editText.updateHint();

    boolean isEmpty = TextUtils.isEmpty(s);
    // Emits only on transitions, e.g. typing a second character emits nothing.
    if (wasEmpty != isEmpty) {
      wasEmpty = isEmpty;
      // Emits whether or not the edit text is empty.
      editText.isEmptySubject.onNext(isEmpty);
    }

    //Broadcast typing event, throttled to 10 seconds.
    if (!isEmpty && (lastTypingTime - SimpleTime.getDefault().currentTimeMillis()) < -10000L) {
      // lastTypingTime starts at 0, so the first non-empty change always sends. After that, a send
      // at 1000 ms allows the next only once now exceeds 11000 ms, e.g. 11001 gives -10001 <
      // -10000.
      lastTypingTime = SimpleTime.getDefault().currentTimeMillis();
      StoreStream.getUsersTyping();
      TypingIndicatorStore.sendTyping(editText.channelId);
    }
  }
}
