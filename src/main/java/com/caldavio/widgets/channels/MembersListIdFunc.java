/*
 * Rx mapping function that ignores its input and returns MembersListHelper.access$1600 for the
 * captured id.
 */
package com.caldavio.widgets.channels;

final class MembersListIdFunc implements rx.functions.Func1 {
  private final Long id;

  MembersListIdFunc(Long id) {
    this.id = id;
  }

  @Override
  public final Object call(Object guild) {
    return WidgetChannelMembersList.MembersListHelper.access$1600(this.id);
  }
}
