/*
 * Stateless Rx mapping function shared through one instance: it casts each value to Long and
 * returns MembersListHelper.getGuild for that id.
 */
package com.caldavio.widgets.channels;

final class MembersListGuildIdMapper implements rx.functions.Func1 {
  private static final MembersListGuildIdMapper INSTANCE = new MembersListGuildIdMapper();

  private MembersListGuildIdMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object guildId) {
    return WidgetChannelMembersList.MembersListHelper.getGuild((Long) guildId);
  }
}
