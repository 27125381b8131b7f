/*
 * Rx three-argument function that casts its inputs to two lists and one collection of
 * ChatInputItem, in that order, and returns whatever ChatInputItem.merge gives back for them. It
 * is stateless and shared as one instance.
 */
package com.caldavio.widgets.chat.input;

import java.util.Collection;
import java.util.List;

import rx.functions.Func3;

final class CollectionMergeFunc implements Func3 {
  private static final CollectionMergeFunc INSTANCE = new CollectionMergeFunc();

  public static Func3 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(Object oldItems, Object newOldItems, Object newItems) {
    return ChatInputItem.merge((List<ChatInputItem>)oldItems, (List<ChatInputItem>)newOldItems, (Collection<ChatInputItem>)newItems);
  }

  private CollectionMergeFunc() {
    /* do nothing */
  }
}
