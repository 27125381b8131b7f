/*
 * Holds only the list. Unlike the header and invite listeners, it binds no state, so one listener
 * stays valid across list updates.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Forwards any click to openUserSearch on the list it was built for. The clicked view is unused.
 */
final class ChannelsListSearchClickListener implements View.OnClickListener {
  private final WidgetChannelsList list;

  private ChannelsListSearchClickListener(WidgetChannelsList widgetChannelsList) {
    this.list = widgetChannelsList;
  }

  /**
   * Builds a new listener on each call; no instance is shared.
   */
  public static View.OnClickListener create(WidgetChannelsList widgetChannelsList) {
    return new ChannelsListSearchClickListener(widgetChannelsList);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsList.openUserSearch(this.list);
  }
}
