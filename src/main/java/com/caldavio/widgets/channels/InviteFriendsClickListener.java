/*
 * Click handler, made through create, that calls addSelectedFriends on its screen whatever view
 * was clicked.
 */
package com.caldavio.widgets.channels;

import android.view.View;

final class InviteFriendsClickListener implements View.OnClickListener {
  private final WidgetGroupInviteFriends friends;

  /**
   * The constructor is private; create is the only way to get one.
   */
  private InviteFriendsClickListener(WidgetGroupInviteFriends friends) {
    this.friends = friends;
  }

  public static View.OnClickListener create(WidgetGroupInviteFriends friends) {
    return new InviteFriendsClickListener(friends);
  }

  @Override
  public final void onClick(View view) {
    this.friends.addSelectedFriends();
  }
}
