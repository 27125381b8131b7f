/*
 * Rx mapping step that lower-cases a String under the default locale; a non-String input fails the
 * cast, and a null one throws.
 */
package com.caldavio.widgets.chat.input.emoji;

import rx.functions.Func1;

final class LowerCaseFunc implements Func1 {
  private static final LowerCaseFunc INSTANCE = new LowerCaseFunc();

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(Object query) {
    return ((String)query).toLowerCase();
  }

  private LowerCaseFunc() {
    /* do nothing */
  }
}
