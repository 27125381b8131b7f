/*
 * Stateless singleton that pairs a collection with a string. The casts check only the outer types,
 * so a wrong argument fails with ClassCastException when called.
 */
package com.caldavio.widgets.channels;

import android.support.v4.util.Pair;

import java.util.Collection;

import rx.functions.Func2;

final class CollectionNamePairCreator implements Func2 {
  private static final CollectionNamePairCreator INSTANCE = new CollectionNamePairCreator();

  private CollectionNamePairCreator() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object first, Object second) {
    return Pair.create((Collection)first, (String)second);
  }
}
