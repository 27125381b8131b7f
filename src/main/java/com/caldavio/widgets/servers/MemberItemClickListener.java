/*
 * Listener for one member row: it keeps the row and member item given at creation and, on click,
 * asks the row to open that member; the view is ignored.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class MemberItemClickListener implements View.OnClickListener {
  private final WidgetServerSettingsMembersAdapter.MemberListItem item;
  private final WidgetServerSettingsMembers.Model.MemberItem member;

  private MemberItemClickListener(WidgetServerSettingsMembersAdapter.MemberListItem item, WidgetServerSettingsMembers.Model.MemberItem member) {
    this.item = item;
    this.member = member;
  }

  /**
   * Factory in place of the private constructor; one listener per bound member.
   */
  public static View.OnClickListener create(WidgetServerSettingsMembersAdapter.MemberListItem item, WidgetServerSettingsMembers.Model.MemberItem member) {
    return new MemberItemClickListener(item, member);
  }

  @Override
  public final void onClick(View view) {
    item.openMember(member);
  }
}
