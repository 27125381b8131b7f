/*
 * Wraps a channel id, a users map and a members map into one ChatListData.ChatListMessageData, as
 * a stateless combiner shared through getInstance.
 */
package com.caldavio.widgets.chat.list;

import java.util.Map;

import rx.functions.Func3;

final class ChatListMessageDataFactory implements Func3 {
  private static final ChatListMessageDataFactory INSTANCE = new ChatListMessageDataFactory();

  /**
   * This parameter order fixes the source order in ChatListMessageDataSource; the id wrapped by just
   * comes first.
   */
  @Override
  public final Object call(Object channelId, Object users, Object members) {
    
    // Each cast throws ClassCastException if a combined source emits a value of another type.
    return new ChatListData.ChatListMessageData((Long) channelId,
        (Map) users,
        (Map) members);
  }

  
  private ChatListMessageDataFactory() {
  }

  
  public static Func3 getInstance() {
    return INSTANCE;
  }
}
