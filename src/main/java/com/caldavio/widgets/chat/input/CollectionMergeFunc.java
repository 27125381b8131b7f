package com.caldavio.widgets.chat.input;

import java.util.Collection;
import java.util.List;

import rx.b.i;

final class CollectionMergeFunc implements i {
  private static final CollectionMergeFunc INSTANCE = new CollectionMergeFunc();

  public static i getInstance() {
    return INSTANCE;
  }

  /**
   * Takes three lists in a fixed order: old, new-old, then new. The last one only needs to be a
   * Collection.
   */
  @Override public final Object a(Object oldItems, Object newOldItems, Object newItems) {
    return ChatInputItem.merge((List<ChatInputItem>)oldItems, (List<ChatInputItem>)newOldItems, (Collection<ChatInputItem>)newItems);
  }

  private CollectionMergeFunc() {
    /* do nothing */
  }
}
