package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Forwards any click to openUserSearch on the list it was built for. The clicked view is unused.
 */
final class ChannelsListPrimaryClickListener implements View.OnClickListener {
  private final WidgetChannelsList list;

  private ChannelsListPrimaryClickListener(WidgetChannelsList widgetChannelsList) {
    this.list = widgetChannelsList;
  }

  public static View.OnClickListener create(WidgetChannelsList widgetChannelsList) {
    return new ChannelsListPrimaryClickListener(widgetChannelsList);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsList.openUserSearch(this.list);
  }
}
