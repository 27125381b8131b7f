package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * One list state is bound at creation. A click always acts on that captured state, even if the
 * list has since moved on.
 */
final class ChannelsListItemClickListener implements View.OnClickListener {
  private final WidgetChannelsList list;
  private final ChannelsListState state;

  private ChannelsListItemClickListener(WidgetChannelsList widgetChannelsList, ChannelsListState channelsListState) {
    this.list = widgetChannelsList;
    this.state = channelsListState;
  }

  public static View.OnClickListener create(WidgetChannelsList widgetChannelsList, ChannelsListState channelsListState) {
    return new ChannelsListItemClickListener(widgetChannelsList, channelsListState);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsList.showGuildActions(this.list, this.state);
  }
}
