package com.caldavio.widgets.channels.list;

import rx.functions.Action3;

final class VoiceUserSubscriber implements Action3 {
  private final ChannelsListAdapter target;

  VoiceUserSubscriber(ChannelsListAdapter channelsListAdapter) {
    this.target = channelsListAdapter;
  }

  @Override
  public void call(Object first, Object second, Object channelRow) {
    // Only the third argument is used. It must be a ChannelRow, or the cast throws.
    WidgetChannelsListItemVoiceUser.showUserSettings(this.target, (ChannelsListState.ChannelRow) channelRow);
  }
}
