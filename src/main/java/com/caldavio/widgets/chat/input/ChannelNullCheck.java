/*
 * Shared, stateless RxJava predicate that returns true only for a null channel. WidgetChatInput
 * uses it to spot when no channel is selected.
 */
package com.caldavio.widgets.chat.input;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class ChannelNullCheck implements Func1 {
  private static final ChannelNullCheck NULL_CHECK = new ChannelNullCheck();

  @Override
  public final Object call(Object channelObj) {
    ModelChannel channel = (ModelChannel) channelObj;
    return channel == null;
  }

  private ChannelNullCheck() {}

  public static Func1 create() {
    return NULL_CHECK;
  }

}
