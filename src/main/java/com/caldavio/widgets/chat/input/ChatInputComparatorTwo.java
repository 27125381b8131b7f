package com.caldavio.widgets.chat.input;

import java.util.Comparator;

final class ChatInputComparatorTwo implements Comparator {
  private static final ChatInputComparatorTwo INSTANCE = new ChatInputComparatorTwo();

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

  private ChatInputComparatorTwo() {
    /* do nothing */
  }
}
