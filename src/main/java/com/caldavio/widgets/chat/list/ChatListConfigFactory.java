/*
 * A nine-input combiner that packs the chat list's context, channel, channel names, messages,
 * expanded blocked ids, members, unread state, roles and private flag into a ChatListConfig,
 * returned as a raw Object.
 */
package com.caldavio.widgets.chat.list;

import android.content.Context;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelChannel;

import java.util.List;
import java.util.Map;

import rx.functions.Func9;

final class ChatListConfigFactory implements Func9 {
    private static final ChatListConfigFactory INSTANCE = new ChatListConfigFactory();

    /**
     * All nine inputs are cast by position into ChatListConfig; reordering the combined sources
     * shifts every cast and fails with ClassCastException. One shared instance, as it keeps no
     * state.
     */
    @Override
    public final Object call(Object context, Object channel, Object channelNames, Object messages,
        Object expandedBlockedMessageIds, Object members, Object unread, Object roles, Object isPrivate) {
      
      // The raw Map and List casts are unchecked, so wrong element types fail only when
      // ChatListData reads them. A null isPrivate becomes false in the constructor.
      return new ChatListData.ChatListConfig((Context) context,
          (ModelChannel) channel,
          (Map) channelNames,
          (List) messages,
          (List) expandedBlockedMessageIds,
          (Map) members,
          (ModelAppMessage.Unread) unread,
          (Map) roles,
          (Boolean) isPrivate);
    }

    
    private ChatListConfigFactory() {
    }

    
    public static Func9 getInstance() {
      return INSTANCE;
    }
  }
