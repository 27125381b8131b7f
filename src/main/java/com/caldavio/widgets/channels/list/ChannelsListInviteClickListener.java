/*
 * Click listener that calls WidgetChannelsList.openInstantInvite with the list and state it holds.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Works like the search listener but forwards to openInstantInvite with the list state bound at
 * creation. The clicked view is ignored.
 */
final class ChannelsListInviteClickListener implements View.OnClickListener {
  private final WidgetChannelsList list;
  private final ChannelsListState state;

  private ChannelsListInviteClickListener(WidgetChannelsList widgetChannelsList, ChannelsListState channelsListState) {
    this.list = widgetChannelsList;
    this.state = channelsListState;
  }

  /**
   * Each call builds a new listener; rebinding with a fresh state is how a click picks up newer
   * list data.
   */
  public static View.OnClickListener create(WidgetChannelsList widgetChannelsList, ChannelsListState channelsListState) {
    return new ChannelsListInviteClickListener(widgetChannelsList, channelsListState);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsList.openInstantInvite(this.list, this.state);
  }
}
