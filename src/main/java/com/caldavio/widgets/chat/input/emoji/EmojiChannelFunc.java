package com.caldavio.widgets.chat.input.emoji;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;

import rx.b.g;
import rx.f_2;

final class EmojiChannelFunc implements g {
  private final f_2 source;
  private final Context context;

  @Override public final Object call(Object channel) {
    f_2 source = this.source;
    Context context = this.context;
    ModelChannel modelChannel = (ModelChannel)channel;
    // With no channel, return early without touching the emoji or user stores.
    if (modelChannel == null) {
      return f_2.ak(null);
    }
    long guildId = modelChannel.getGuildId();
    long channelId = modelChannel.getId();
    // The guild id is captured into the combiner. LowerCaseFunc is applied through the query
    // source before the combine.
    return f_2.a(StoreStream.getEmojis().getEmojiSet(guildId, channelId), StoreStream.getUsers().get(), source.e(LowerCaseFunc.getInstance()), new EmojiCombineFunc(guildId, context));
  }

  EmojiChannelFunc(f_2 source, Context context) {
    this.source = source;
    this.context = context;
  }
}
