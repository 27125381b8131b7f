package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Stateless shared instance.
 */
final class ChannelsListVoiceViewBinder implements rx.functions.Action3 {
  private static final ChannelsListVoiceViewBinder INSTANCE = new ChannelsListVoiceViewBinder();

  private ChannelsListVoiceViewBinder() {
  }

  public static rx.functions.Action3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object view, Object position, Object item) {
    // Uses the view and the item, cast in that order; the position is ignored.
    WidgetChannelsListItemChannelVoice.leaveChannel((View) view, (ChannelsListState.ChannelRow) item);
  }
}
