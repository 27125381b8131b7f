/*
 * Click handler that passes the dialog, plus a guild id, user id and user name fixed at creation,
 * to WidgetBanUser.banMember.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class BanUserClickListener implements View.OnClickListener {


  private final WidgetBanUser dialog;

  private final long guildId;

  private final long userId;

  private final String userName;

  private BanUserClickListener(final WidgetBanUser dialog, final long guildId, final long userId, final String userName) {

    this.dialog = dialog;
    this.guildId = guildId;
    this.userId = userId;
    this.userName = userName;
  }

  public static View.OnClickListener create(final WidgetBanUser dialog, final long guildId, final long userId, final String userName) {

    return new BanUserClickListener(dialog, guildId, userId, userName);
  }

  @Override
  public void onClick(final View v) {

    // The clicked view is not used, so every click sends the same captured values. A listener must
    // be recreated if the target user or guild changes.
    WidgetBanUser.banMember(this.dialog, this.guildId, this.userId, this.userName);
  }
}
