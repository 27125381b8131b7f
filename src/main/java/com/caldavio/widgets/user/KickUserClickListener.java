package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds guild id, user id and user name fixed at creation; each click forwards those same values.
 */
final class KickUserClickListener implements View.OnClickListener {
  private final WidgetKickUser dialog;
  private final long guildId;
  private final long userId;
  private final String userName;

  private KickUserClickListener(WidgetKickUser dialog, long guildId, long userId, String userName) {
    this.dialog = dialog;
    this.guildId = guildId;
    this.userId = userId;
    this.userName = userName;
  }

  /**
   * Argument order is guild id, then user id.
   */
  public static View.OnClickListener create(WidgetKickUser dialog, long guildId, long userId, String userName) {
    return new KickUserClickListener(dialog, guildId, userId, userName);
  }

  @Override
  public final void onClick(View view) {
    WidgetKickUser.kickMember(this.dialog, this.guildId, this.userId, this.userName);
  }
}
