package com.caldavio.widgets.servers;

import rx.functions.Func1;

/**
 * Stateless shared instance; each input string is passed straight to access$1700.
 */
final class MemberNameMapper implements Func1<String, Object> {
  private static final MemberNameMapper instance = new MemberNameMapper();

  private MemberNameMapper() {
  }

  public static g<String, Object> lambdaFactory$() {
    return instance;
  }

  @Override
  public final Object call(String input) {
    return WidgetServerSettingsMembers.toSearchName(input);
  }
}
