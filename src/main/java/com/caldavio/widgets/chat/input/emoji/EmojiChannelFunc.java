/*
 * For a given channel, builds an observable that combines that channel's emoji set, the current
 * users and the lower-cased search text, feeding each combination to EmojiCombineFunc along with
 * the channel's guild id and the stored context.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;

import rx.functions.Func1;
import rx.Observable;

final class EmojiChannelFunc implements Func1 {
  private final Observable source;
  private final Context context;

  @Override public final Object call(Object channel) {
    ModelChannel modelChannel = (ModelChannel)channel;
    // With no channel there is nothing to combine, so a single null emission stands in for the
    // whole stream.
    if (modelChannel == null) {
      return Observable.just(null);
    }
    long guildId = modelChannel.getGuildId();
    long channelId = modelChannel.getId();
    return Observable.combineLatest(StoreStream.getEmojis().getEmojiSet(guildId, channelId), StoreStream.getUsers().get(), source.map(LowerCaseFunc.getInstance()), new EmojiCombineFunc(guildId, context));
  }

  EmojiChannelFunc(Observable source, Context context) {
    this.source = source;
    this.context = context;
  }
}
