/*
 * Click listener for the channel list header that hands its list and state to
 * WidgetChannelsList.showGuildActions.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * One list state is bound at creation. A click always acts on that captured state, even if the
 * list has since moved on.
 */
final class ChannelsListHeaderClickListener implements View.OnClickListener {
  private final WidgetChannelsList list;
  private final ChannelsListState state;

  private ChannelsListHeaderClickListener(WidgetChannelsList widgetChannelsList, ChannelsListState channelsListState) {
    this.list = widgetChannelsList;
    this.state = channelsListState;
  }

  /**
   * A new state takes effect only through a new listener built with it.
   */
  public static View.OnClickListener create(WidgetChannelsList widgetChannelsList, ChannelsListState channelsListState) {
    return new ChannelsListHeaderClickListener(widgetChannelsList, channelsListState);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is not passed on.
    WidgetChannelsList.showGuildActions(this.list, this.state);
  }
}
