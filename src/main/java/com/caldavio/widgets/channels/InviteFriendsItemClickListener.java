/*
 * Per-row click handler that binds one invite item to the screen, so a click on that row calls
 * toggleFriend with the bound item.
 */
package com.caldavio.widgets.channels;

import android.view.View;

final class InviteFriendsItemClickListener implements View.OnClickListener {
  private final WidgetGroupInviteFriends friends;
  private final WidgetGroupInviteFriends.InviteFriendsItem item;

  /**
   * The item is final, so a row that is rebound to another item needs a new listener from create.
   */
  private InviteFriendsItemClickListener(WidgetGroupInviteFriends friends, WidgetGroupInviteFriends.InviteFriendsItem item) {
    this.friends = friends;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetGroupInviteFriends friends, WidgetGroupInviteFriends.InviteFriendsItem item) {
    return new InviteFriendsItemClickListener(friends, item);
  }

  @Override
  public final void onClick(View view) {
    // Toggles this row's friend; the whole-screen button adds the checked ones.
    this.friends.toggleFriend(this.item);
  }
}
