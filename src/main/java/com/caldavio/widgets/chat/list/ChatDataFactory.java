/*
 * Shared stateless combiner that turns six stream values into one ChatListData: channel, channel
 * data, config, message data, relationships map and user id.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.models.domain.ModelChannel;

import java.util.Map;

import rx.functions.Func6;

final class ChatDataFactory implements Func6 {
  
  private static final ChatDataFactory INSTANCE = new ChatDataFactory();

  
  private ChatDataFactory() {
  }

  
  public static Func6 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object channel, Object channelData, Object config,
      Object messageData, Object relationships, Object userId) {
    
    // Argument order must match the constructor; a value of the wrong type fails its cast with a
    // ClassCastException.
    return new ChatListData((ModelChannel) channel,
        (ChatListData.ChatListChannelData) channelData,
        (ChatListData.ChatListConfig) config,
        (ChatListData.ChatListMessageData) messageData,
        (Map) relationships,
        (Long) userId);
  }
}
