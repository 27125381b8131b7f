package com.caldavio.widgets.servers;

import rx.functions.Func1;

/**
 * Stateless shared instance; each input string is passed straight to toSearchName.
 */
final class MemberNameMapper implements Func1<String, Object> {
  private static final MemberNameMapper instance = new MemberNameMapper();

  private MemberNameMapper() {
  }

  public static Func1<String, Object> getInstance() {
    return instance;
  }

  @Override
  public final Object call(String input) {
    return WidgetServerSettingsMembers.toSearchName(input);
  }
}
