package com.caldavio.widgets.servers;

import java.util.Comparator;

/**
 * Stateless shared comparator; the ordering rules live wholly in Model.compareMembers, so sort order
 * changes only there.
 */
final class MemberComparator implements Comparator<WidgetServerSettingsMembers.Model.MemberItem> {
  private static final MemberComparator instance = new MemberComparator();

  private MemberComparator() {
  }

  public static Comparator<WidgetServerSettingsMembers.Model.MemberItem> getInstance() {
    return instance;
  }

  @Override
  public final int compare(WidgetServerSettingsMembers.Model.MemberItem lhs, WidgetServerSettingsMembers.Model.MemberItem rhs) {
    return WidgetServerSettingsMembers.Model.compareMembers(lhs, rhs);
  }
}
