package com.caldavio.stores;

final class StripAtPrefixFunc implements rx.b.g {
  private static final StripAtPrefixFunc INSTANCE = new StripAtPrefixFunc();

  private StripAtPrefixFunc() {
  }

  public static rx.b.g getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    String str = (String) obj;
    return str.charAt(0) == '@' ? str.substring(1) : str;
  }
}
