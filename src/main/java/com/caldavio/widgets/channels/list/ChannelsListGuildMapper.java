/*
 * Stateless Rx mapping function shared through one instance that builds a ChannelsListActionsModel
 * from each emitted ModelGuild through ChannelsListActionsModel.create.
 */
package com.caldavio.widgets.channels.list;

import com.caldavio.models.domain.ModelGuild;

final class ChannelsListGuildMapper implements rx.functions.Func1 {
  private static final ChannelsListGuildMapper INSTANCE = new ChannelsListGuildMapper();

  private ChannelsListGuildMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object guild) {
    return WidgetChannelsListActions.ChannelsListActionsModel.create((ModelGuild) guild);
  }
}
