/*
 * A stateless four-input combiner that packs a channel, a context, a permissions value and the
 * message load status into a ChatListChannelData; getInstance hands out its one shared instance.
 */
package com.caldavio.widgets.chat.list;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreMessageStatus;

import rx.functions.Func4;

final class ChatListChannelDataFactory implements Func4 {
  private static final ChatListChannelDataFactory INSTANCE = new ChatListChannelDataFactory();

  /**
   * Casts by position: the third input must be an Integer and the fourth a
   * StoreMessageStatus.Status, matching the ChatListChannelData constructor order.
   */
  @Override
  public final Object call(Object channel, Object context, Object permissions,
      Object status) {
    
    // A null permissions input passes the Integer cast and is stored as null.
    return new ChatListData.ChatListChannelData((ModelChannel) channel,
        (Context) context,
        (Integer) permissions,
        (StoreMessageStatus.Status) status);
  }

  
  private ChatListChannelDataFactory() {
  }

  
  public static Func4 getInstance() {
    return INSTANCE;
  }
}
