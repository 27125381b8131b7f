/*
 * Handles a click on a voice channel row: the one shared Action3 hands the view and row to
 * WidgetChannelsListItemChannelVoice.joinChannel, which stores the row's channel id as the
 * selected voice channel.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Stateless shared instance.
 */
final class ChannelsListVoiceClick implements rx.functions.Action3 {
  private static final ChannelsListVoiceClick INSTANCE = new ChannelsListVoiceClick();

  private ChannelsListVoiceClick() {
  }

  public static rx.functions.Action3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object view, Object position, Object item) {
    // Uses the view and the item, cast in that order; the position is ignored.
    WidgetChannelsListItemChannelVoice.joinChannel((View) view, (ChannelsListState.ChannelRow) item);
  }
}
