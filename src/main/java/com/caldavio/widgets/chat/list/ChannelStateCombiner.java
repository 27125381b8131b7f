package com.caldavio.widgets.chat.list;

import java.util.Map;

import rx.functions.Func3;

final class ChannelStateCombiner implements Func3 {
  private static final ChannelStateCombiner INSTANCE = new ChannelStateCombiner();

  /**
   * This parameter order fixes the source order in ChannelDataCombiner; the id wrapped by just
   * comes first.
   */
  @Override
  public final Object call(Object id, Object guildMap, Object userRoleIds) {
    
    return new ChatListData.ChatListMessageData((Long) id,
        (Map) guildMap,
        (Map) userRoleIds);
  }

  
  private ChannelStateCombiner() {
  }

  
  public static Func3 getInstance() {
    return INSTANCE;
  }
}
