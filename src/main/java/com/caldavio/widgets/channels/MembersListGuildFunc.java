package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelGuild;

/**
 * Stateless shared instance.
 */
final class MembersListGuildFunc implements rx.functions.Func1 {
  private static final MembersListGuildFunc INSTANCE = new MembersListGuildFunc();

  private MembersListGuildFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object guild) {
    // The input must be a ModelGuild or null, or the cast throws.
    return WidgetChannelMembersList.MembersListHelper.access$1700((ModelGuild) guild);
  }
}
