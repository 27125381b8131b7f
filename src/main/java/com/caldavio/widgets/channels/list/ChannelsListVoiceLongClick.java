/*
 * Handles a long click on a voice channel row: the one shared Action3 hands the view and row to
 * leaveChannel, which changes the selected voice channel only when this row is marked selected.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Stateless shared instance.
 */
final class ChannelsListVoiceLongClick implements rx.functions.Action3 {
  private static final ChannelsListVoiceLongClick INSTANCE = new ChannelsListVoiceLongClick();

  private ChannelsListVoiceLongClick() {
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
