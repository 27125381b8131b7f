/*
 * Listener for one invite row; the row and its invite item are fixed at creation, so a click shows
 * that invite's actions through the row whatever view fired.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class InviteItemClickListener implements View.OnClickListener {
  private final WidgetServerSettingsInstantInvitesListItem item;
  private final WidgetServerSettingsInstantInvites.Model.InviteItem invite;

  private InviteItemClickListener(WidgetServerSettingsInstantInvitesListItem item, WidgetServerSettingsInstantInvites.Model.InviteItem invite) {
    this.item = item;
    this.invite = invite;
  }

  /**
   * Build a new one on rebinding so the click targets the current invite.
   */
  public static View.OnClickListener create(WidgetServerSettingsInstantInvitesListItem item, WidgetServerSettingsInstantInvites.Model.InviteItem invite) {
    return new InviteItemClickListener(item, invite);
  }

  @Override
  public final void onClick(View view) {
    item.showActions(invite);
  }
}
