/*
 * Handles a click on a voice user row by opening that user's settings sheet through the adapter's
 * activity.
 */
package com.caldavio.widgets.channels.list;

import rx.functions.Action3;

final class VoiceUserClickAction implements Action3 {
  /**
   * Held per instance, so each voice user holder makes its own action instead of sharing one.
   */
  private final ChannelsListAdapter adapter;

  VoiceUserClickAction(ChannelsListAdapter channelsListAdapter) {
    this.adapter = channelsListAdapter;
  }

  @Override
  public void call(Object view, Object position, Object channelRow) {
    // Only the third argument is used. It must be a ChannelRow, or the cast throws.
    WidgetChannelsListItemVoiceUser.showUserSettings(this.adapter, (ChannelsListState.ChannelRow) channelRow);
  }
}
