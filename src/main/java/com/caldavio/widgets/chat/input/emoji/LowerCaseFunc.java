package com.caldavio.widgets.chat.input.emoji;

import rx.b.g;

final class LowerCaseFunc implements g {
  private static final LowerCaseFunc INSTANCE = new LowerCaseFunc();

  public static g getInstance() {
    return INSTANCE;
  }

  /**
   * Uses the default locale. A null query throws NullPointerException.
   */
  @Override public final Object call(Object query) {
    return ((String)query).toLowerCase();
  }

  private LowerCaseFunc() {
    /* do nothing */
  }
}
