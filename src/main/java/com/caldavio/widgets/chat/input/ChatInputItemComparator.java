/*
 * Raw Comparator that sorts chat input items by delegating to ChatInputItem.compareItems through
 * one shared instance.
 */
package com.caldavio.widgets.chat.input;

import java.util.Comparator;

/**
 * Raw type, so each argument is cast; anything that is not a ChatInputItem throws
 * ClassCastException.
 */
final class ChatInputItemComparator implements Comparator {
  private static final ChatInputItemComparator INSTANCE = new ChatInputItemComparator();

  public static Comparator getInstance() {
    return INSTANCE;
  }

  /**
   * Stateless, so the one shared instance can back every sort. Ordering comes entirely from
   * compareItems.
   */
  @Override public final int compare(Object item1, Object item2) {
    return ChatInputItem.compareItems((ChatInputItem)item1, (ChatInputItem)item2);
  }

  private ChatInputItemComparator() {
    /* do nothing */
  }
}
