/*
 * Toggles one message id in a list of expanded ids, returning a new list and leaving the input
 * unchanged.
 */
package com.caldavio.stores;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * The expanded blocked messages with this one opened, or closed if it was open.
 */
public final class ToggleExpandedMessageFunc implements Func1<List<Long>, List<Long>> {
  private final long messageId;

  public ToggleExpandedMessageFunc(long messageId) {
    this.messageId = messageId;
  }

  @Override
  public List<Long> call(List<Long> expanded) {
    List<Long> toggled = new ArrayList<>(expanded);
    // The long is boxed to Long, so List.remove(Object) runs instead of remove(int index), and
    // only the first match is removed. Example: [1, 2] toggled with 2 gives [1]; toggled with 3
    // gives [1, 2, 3].
    if (!toggled.remove(messageId)) {
      toggled.add(messageId);
    }
    return toggled;
  }
}
