/*
 * Stateless Rx mapping function shared through one instance: it casts each value to ModelGuild and
 * returns ChannelsListActionsModel.access$1500 for it; a non-guild value throws
 * ClassCastException.
 */
package com.caldavio.widgets.channels.list;

import com.caldavio.models.domain.ModelGuild;

final class ChannelsListGuildIdMapper implements rx.functions.Func1 {
  private static final ChannelsListGuildIdMapper INSTANCE = new ChannelsListGuildIdMapper();

  private ChannelsListGuildIdMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object guild) {
    return WidgetChannelsListActions.ChannelsListActionsModel.access$1500((ModelGuild) guild);
  }
}
