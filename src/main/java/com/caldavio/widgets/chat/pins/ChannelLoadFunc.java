/*
 * Turns each channel emission into a stream of pin-screen models. For a present channel it fetches
 * the pins again whenever the message store emits for channelId. It then combines the latest pins
 * with the user id, channel names, guild members and roles into entries for the list, adding a
 * single empty notice when there are none.
 */
package com.caldavio.widgets.chat.pins;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.widgets.chat.list.ChatListModel;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EmptyPinsEntry;
import com.discorb.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The pins screen's model for a channel: its pinned messages from the server, newest pin first,
 * asked for again whenever a message of the channel changes; null when the channel is gone.
 */
final class ChannelLoadFunc implements Func1<ModelChannel, Observable<WidgetChannelPinnedMessages.Model>> {
  private final long channelId;
  private final Context context;

  ChannelLoadFunc(long channelId, Context context) {
    this.channelId = channelId;
    this.context = context;
  }

  @Override
  public Observable<WidgetChannelPinnedMessages.Model> call(ModelChannel channel) {
    if (channel == null) {
      return Observable.just(null);
    }
    // switchMap drops a pins request still in flight when the store emits again.
    // distinctUntilChanged skips a fetched list that equals the last one by List.equals.
    Observable<List<ModelMessage>> pins = StoreStream.getMessages().get(channelId)
        .switchMap(messages -> RestAPI.getApi().getChannelPins(channelId).compose(AppTransformers.restSubscribeOn()))
        .distinctUntilChanged();
    // combineLatest waits until all five sources have a value, then rebuilds the model whenever
    // any of them emits.
    return Observable.combineLatest(pins, StoreStream.getUsers().getMeId(), StoreStream.getChannels().getNames(),
        StoreStream.getGuilds().getComputed(channel.getGuildId()), StoreStream.getGuilds().getRoles(channel.getGuildId()),
        (messages, meId, channelNames, members, roles) -> {
          List<ChatListEntry> items = new ArrayList<>();
          for (ModelMessage message : messages) {
            items.addAll(ChatListModel.Messages.getMessageEntries(context, channel.getNicks(), members, roles, message, false, false, false));
          }
          // With no pinned messages, the list still holds exactly one entry.
          if (items.isEmpty()) {
            items.add(new EmptyPinsEntry(context.getString(R.string.pinned_messages_empty)));
          }
          return new WidgetChannelPinnedMessages.Model(channel, meId, channelNames, items);
        });
  }
}
