/*
 * Maps a channel to one stream of chat list data by joining sub-streams with combineLatest. The
 * sub-streams are channel data (permissions and load status), config built from messages, channel
 * names, guild members, roles and blocked-message expansion, per-author user and member data,
 * relationships and the current user id. combineLatest emits nothing until every source has
 * emitted once, then re-emits on any change.
 */
package com.caldavio.widgets.chat.list;

import android.content.Context;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.stores.StoreStream;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The chat list's data for a channel, from the stores: its messages, their authors, the guild's
 * members and roles, the user's permissions and relationships, and how far its history is loaded.
 */
final class ChatListObservableFunc implements Func1<ModelChannel, Observable<ChatListData>> {
  private final Context context;

  ChatListObservableFunc(Context context) {
    this.context = context;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Observable<ChatListData> call(ModelChannel channel) {
    long channelId = channel.getId();
    long guildId = channel.getGuildId();
    // The same messages stream feeds both config and messageData, so a new list updates both.
    Observable<List<ModelMessage>> messages = StoreStream.getMessages().get(channelId);
    Observable channelData = Observable.combineLatest(Observable.just(channel), Observable.just(context),
        StoreStream.getPermissions().getForChannel(channelId),
        StoreStream.getMessagesLoader().getStatus(channelId),
        ChatListChannelDataFactory.getInstance());
    Observable config = Observable.combineLatest(Observable.just(context), Observable.just(channel),
        StoreStream.getChannels().getNames(), messages,
        StoreStream.getChannelUnreadState().expandedBlockedMessages.get(),
        StoreStream.getGuilds().getComputed(guildId), Observable.just((ModelAppMessage.Unread) null),
        StoreStream.getGuilds().getRoles(guildId), Observable.just(channel).map(PrivateChannelCheckFunc.getInstance()),
        ChatListConfigFactory.getInstance());
    // Collects each author id once, in order of first appearance; e.g. authors 5, 7, 5 give [5,
    // 7].
    Observable messageData = messages.map(list -> {
      List<Long> authorIds = new ArrayList<>();
      for (ModelMessage message : list) {
        if (!authorIds.contains(message.getAuthorId())) {
          authorIds.add(message.getAuthorId());
        }
      }
      return authorIds;
    }).distinctUntilChanged().switchMap(new ChatListMessageDataSource(channelId, guildId));
    return Observable.combineLatest(Observable.just(channel), channelData, config, messageData,
        StoreStream.getRelationships().get(), StoreStream.getUsers().getMeId(), ChatDataFactory.getInstance());
  }
}
