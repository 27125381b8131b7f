package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds user id, guild id and text fixed at creation; each click forwards those same values.
 */
final class KickUserClickListener implements View.OnClickListener {
  private final WidgetKickUser dialog;
  private final long userId;
  private final long guildId;
  private final String text;

  private KickUserClickListener(WidgetKickUser widgetKickUser, long j, long j2, String str) {
    this.dialog = widgetKickUser;
    this.userId = j;
    this.guildId = j2;
    this.text = str;
  }

  /**
   * Argument order is user id, then guild id.
   */
  public static View.OnClickListener create(WidgetKickUser widgetKickUser, long j, long j2, String str) {
    return new KickUserClickListener(widgetKickUser, j, j2, str);
  }

  @Override
  public final void onClick(View view) {
    WidgetKickUser.access$1600(this.dialog, this.userId, this.guildId, this.text);
  }
}
