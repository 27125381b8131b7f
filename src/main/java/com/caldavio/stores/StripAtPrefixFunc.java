/*
 * Removes a single leading '@' from a token, so "@@abc" becomes "@abc"; an empty string throws
 * from charAt(0).
 */
package com.caldavio.stores;

final class StripAtPrefixFunc implements rx.functions.Func1 {
  private static final StripAtPrefixFunc INSTANCE = new StripAtPrefixFunc();

  private StripAtPrefixFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj) {
    String token = (String) obj;
    return token.charAt(0) == '@' ? token.substring(1) : token;
  }
}
