package com.caldavio.widgets.user;

import android.view.View;

/**
 * The guild id is fixed when the listener is created, so every click reports that value even if the
 * row is later bound to other data.
 */
final class MentionsItemClickListener implements View.OnClickListener {


  private final WidgetUserMentions mentions;

  private final long guildId;

  private MentionsItemClickListener(final WidgetUserMentions mentions, final long guildId) {

    this.mentions = mentions;
    this.guildId = guildId;
  }

  public static View.OnClickListener create(final WidgetUserMentions mentions, final long guildId) {

    return new MentionsItemClickListener(mentions, guildId);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.filterThisServer(this.mentions, this.guildId);
  }
}
