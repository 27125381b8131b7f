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
  public final Object call(Object channelId, Object users, Object members) {
    
    return new ChatListData.ChatListMessageData((Long) channelId,
        (Map) users,
        (Map) members);
  }

  
  private ChannelStateCombiner() {
  }

  
  public static Func3 getInstance() {
    return INSTANCE;
  }
}
