/*
 * Turns one list of author ids into a stream of message data for a fixed channel and guild. Each
 * list starts a combine of the channel id with the users query and the guild-members query for
 * those ids, and ChatListMessageDataFactory joins the three.
 */
package com.caldavio.widgets.chat.list;

import com.caldavio.stores.StoreStream;

import java.util.Collection;

import rx.Observable;
import rx.functions.Func1;

final class ChatListMessageDataSource implements Func1 {
  private final long channelId;
  private final long guildId;

  /**
   * Both store queries get the same author ids. The source order must match
   * ChatListMessageDataFactory.call: channel id, users, then guild members.
   */
  @Override
  public final Object call(Object authorIds) {
    
    return Observable.combineLatest(Observable.just(channelId),
        StoreStream.getUsers().get((Collection) authorIds),
        StoreStream.getGuilds().getComputed(guildId, (Collection) authorIds),
        ChatListMessageDataFactory.getInstance());
  }

  
  ChatListMessageDataSource(final long channelId, final long guildId) {
    this.channelId = channelId;
    this.guildId = guildId;
  }
}
