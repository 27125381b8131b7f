/*
 * Stateless singleton that pairs a collection with a string. Only the outer types are checked by
 * the casts, not the collection's contents.
 */
package com.caldavio.widgets.channels;

import android.support.v4.util.Pair;

import java.util.Collection;

import rx.functions.Func2;

final class MemberNamePairCreator implements Func2 {
  private static final MemberNamePairCreator INSTANCE = new MemberNamePairCreator();

  private MemberNamePairCreator() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object first, Object second) {
    return Pair.create((Collection)first, (String)second);
  }
}
