package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelGuild;

/**
 * Holds the id of the channel whose members are listed.
 */
final class MembersListGuildFunc implements rx.functions.Func1 {
  private final long channelId;

  MembersListGuildFunc(long channelId) {
    this.channelId = channelId;
  }

  @Override
  public final Object call(Object guild) {
    // The input must be a ModelGuild or null, or the cast throws.
    return WidgetChannelMembersList.MembersListHelper.getRows((ModelGuild) guild, channelId);
  }
}
