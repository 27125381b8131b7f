package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Works like the primary listener but forwards to access$1600. The clicked view is ignored.
 */
final class ChannelsListSecondaryClickListener implements View.OnClickListener {
  private final WidgetChannelsList list;

  private ChannelsListSecondaryClickListener(WidgetChannelsList widgetChannelsList) {
    this.list = widgetChannelsList;
  }

  public static View.OnClickListener create(WidgetChannelsList widgetChannelsList) {
    return new ChannelsListSecondaryClickListener(widgetChannelsList);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsList.access$1600(this.list);
  }
}
