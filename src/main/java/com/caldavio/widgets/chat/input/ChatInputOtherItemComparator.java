/*
 * Raw Comparator that orders chat input items with ChatInputItem.compareOtherItems, sharing one
 * instance.
 */
package com.caldavio.widgets.chat.input;

import java.util.Comparator;

/**
 * Raw type, so both arguments are cast and a non-ChatInputItem throws ClassCastException.
 */
final class ChatInputOtherItemComparator implements Comparator {
  private static final ChatInputOtherItemComparator INSTANCE = new ChatInputOtherItemComparator();

  public static Comparator getInstance() {
    return INSTANCE;
  }

  /**
   * Stateless, so the one shared instance can back every sort. Ordering comes entirely from
   * compareOtherItems.
   */
  @Override public final int compare(Object item1, Object item2) {
    return ChatInputItem.compareOtherItems((ChatInputItem)item1, (ChatInputItem)item2);
  }

  private ChatInputOtherItemComparator() {
    /* do nothing */
  }
}
